/*
 * Wraps the linear button layout: an icon, a button and a label under a `LinearLayout` root.
 * `inflate` builds the tree unattached and hands the root to `bind`. `bind` finds each child by id
 * in a fixed order, either building the binding or throwing on the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code item_linear_button.xml}. */
public final class LinearButtonBinding implements ViewBinding {
    /**
     * The layout's top view, cast from `rootView` in `bind`.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView label;

    public LinearButtonBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
            @NonNull MaterialButton button, @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.button = button;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so `bind` receives the `LinearLayout` itself; a true
        // `attachToParent` requires a non-null `parent` for `addView`.
        View root = inflater.inflate(R.layout.item_linear_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearButtonBinding bind(@NonNull View rootView) {
        int id;
        // `id` is set before each search so the failure path reports the view that was not found.
        missingId: {
            id = R.id.button_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.action_button;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast only after all three children are found; a non-`LinearLayout` root
            // throws `ClassCastException` here.
            return new LinearButtonBinding((LinearLayout) rootView, icon, button, label);
        }
        // For example, if the icon is found but `action_button` is not, `id` holds
        // `R.id.action_button` and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
