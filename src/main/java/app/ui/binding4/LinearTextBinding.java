/*
 * Binds the linear_text layout: a LinearLayout root, an inner LinearLayout and a text view, the
 * last two found by id. inflate builds the tree unattached, optionally adds it to the parent, and
 * passes it to bind. bind checks inner_layout before inner_text and throws a NullPointerException
 * naming the first id that is missing.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutRes;

public final class LinearTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final TextView textView;

    public LinearTextBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout innerLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false avoids attaching during inflation while still using a non-null parent for layout
        // params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutRes.linear_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a failure it holds the missing id. For example, with
        // inner_layout absent, inner_text is never tried and the message names inner_layout.
        int id;
        id = IdRes.inner_layout;
        LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
        if (innerLayout != null) {
            id = IdRes.inner_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root is cast only after both lookups succeed, so a non-LinearLayout root
                // throws ClassCastException only at this point.
                return new LinearTextBinding((LinearLayout) rootView, innerLayout, textView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
