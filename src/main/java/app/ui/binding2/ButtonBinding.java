/*
 * Wraps a layout whose root is a single MaterialButton as a ViewBinding. inflate builds the view
 * from DrawableIds.button and hands it to bind, which rejects null and casts it, so the button
 * itself is the root and no child lookups happen.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import app.resources6.DrawableIds;
import androidx.viewbinding.ViewBinding;

/**
 * Binding minimal pour les boutons seuls.
 */
public final class ButtonBinding implements ViewBinding {
    public final MaterialButton root;

    public ButtonBinding(MaterialButton root) {
        this.root = root;
    }

    @Override
    public MaterialButton getRoot() {
        return root;
    }

    public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so the value passed to bind is
        // always the button rather than the parent; a true attachToParent with a null parent
        // throws in parent.addView.
        View view = inflater.inflate(DrawableIds.button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ButtonBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ButtonBinding((MaterialButton) view);
    }
}
