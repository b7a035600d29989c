/*
 * Binds a layout whose root LinearLayout is also exposed as content. No child views are looked up,
 * so binding succeeds for any LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LinearLayout root;

    public LinearContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
        this.root = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.linearContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearContainerBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            LinearLayout linearLayout = (LinearLayout) rootView;
            return new LinearContainerBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }
}
