/*
 * Wraps the refresh list layout: an icon, an inner container, a `SwipeRefreshLayout`, a list and
 * an empty-state text under a `ConstraintLayout` root. `inflate` builds the tree unattached and
 * hands its root to `bind`. `bind` looks up each child by id in order and throws on the first one
 * missing. Unlike some other bindings here, `container` is found by its own id and is a separate
 * view from `root`.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code include_refresh_list.xml}. */
public final class RefreshListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * A separate `ConstraintLayout` found under `R.id.refresh_container`, distinct from `root`.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView list;

    /**
     * Looked up by id under the root; the layout must contain a `SwipeRefreshLayout` with this id.
     */
    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final TextView emptyText;

    public RefreshListBinding2(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout container, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refresh, @NonNull TextView emptyText) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.list = list;
        this.refresh = refresh;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so `bind` gets the layout's own root; a true `attachToParent` needs
        // a non-null `parent` for `addView`.
        View root = inflater.inflate(R.layout.include_refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding2 bind(@NonNull View rootView) {
        int id;
        // `id` is stored before each search so that a break leaves it naming the missing view.
        missingId: {
            id = R.id.refresh_icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.refresh_container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.refresh_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            // Searched after the list, so a layout lacking both `refresh_list` and `swipe_refresh`
            // reports `refresh_list`.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The root is cast only after all five children are found; a non-`ConstraintLayout`
            // root throws `ClassCastException` here.
            return new RefreshListBinding2((ConstraintLayout) rootView, icon, container, list,
                    refresh, emptyText);
        }
        // For example, if icon and container exist but `refresh_list` does not, `id` holds
        // `R.id.refresh_list` and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
