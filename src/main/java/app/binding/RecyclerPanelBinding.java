/*
 * Wraps the normal panel recycler layout: a title, divider, image, list and subtitle under a
 * `ConstraintLayout` root. `inflate` builds the tree unattached and passes its root to `bind`.
 * `bind` looks up each child by id in order and builds the binding only when all are present,
 * otherwise it throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code item_normal_panel_recycler.xml}. */
public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    /**
     * Kept as a plain `View`, so whatever view type sits under `R.id.divider` is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView subtitle;

    public RecyclerPanelBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull View divider, @NonNull ImageView image, @NonNull RecyclerView list,
            @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.divider = divider;
        this.image = image;
        this.list = list;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with `attachToRoot` false so `bind` receives the `ConstraintLayout` itself; a
        // true `attachToParent` requires a non-null `parent`.
        View root = inflater.inflate(R.layout.item_normal_panel_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order title, divider, `panel_image`, `panel_list`, subtitle, and `id`
        // is updated before each one.
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.panel_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.panel_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The root is cast after all children are found; a non-`ConstraintLayout` root throws
            // `ClassCastException` here.
            return new RecyclerPanelBinding((ConstraintLayout) rootView, title, divider, image,
                    list, subtitle);
        }
        // If title and divider exist but `panel_image` does not, `id` still holds
        // `R.id.panel_image` and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
