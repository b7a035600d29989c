/*
 * Binds a footer layout whose ConstraintLayout root holds a LinearLayout under
 * ViewIds.footerContent and a TextView under ViewIds.itemTitle. inflate builds it from
 * DrawableIds.itemFooter, with or without a parent, and bind checks both children before casting
 * the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.DrawableIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFooterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout contentLayout;
    public final TextView labelText;

    public ItemFooterBinding(ConstraintLayout root, LinearLayout contentLayout, TextView labelText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so the footer comes back detached and the caller decides
     * where to add it.
     */
    public static ItemFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.itemFooter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemFooterBinding bind(View view) {
        int id = ViewIds.footerContent;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            // labelText reads ViewIds.itemTitle, the same id that the item card, header and row
            // bindings read for their titleText.
            id = ViewIds.itemTitle;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new ItemFooterBinding((ConstraintLayout) view, contentLayout, labelText);
            }
        }
        // Reached when either lookup returns null. The message names footerContent if the first
        // lookup failed, otherwise itemTitle.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
