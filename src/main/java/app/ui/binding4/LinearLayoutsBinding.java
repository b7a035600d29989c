/*
 * Binds the linear_layouts layout, a LinearLayout root holding two nested LinearLayouts that are
 * found by id. inflate creates the root without attaching it, adds it to the parent when asked,
 * and calls bind. bind checks first_layout and then second_layout, and casts the root only after
 * both are found. It throws a NullPointerException naming the first missing id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutRes;

public final class LinearLayoutsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    public LinearLayoutsBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearLayoutsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the single addView below is the only attachment. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutRes.linear_layouts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearLayoutsBinding bind(@NonNull View rootView) {
        // Records which lookup is running. For example, if first_layout is found and second_layout
        // is absent, id stays at second_layout and the message names it.
        int id;
        id = IdRes.first_layout;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = IdRes.second_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout != null) {
                // The root cast runs last, so a root that is not a LinearLayout but has both
                // children throws ClassCastException.
                return new LinearLayoutsBinding((LinearLayout) rootView, firstLayout, secondLayout);
            }
        }
        // getResourceName converts the stored id into its full resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
