/*
 * Binds a card layout whose ConstraintLayout root holds an icon, a title and a footer text.
 * inflate builds it from DrawableIds.itemCard, and bind looks up the three children by id, casting
 * the root partway through.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.DrawableIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * The same object as root; bind passes the one cast root view for both.
     */
    public final ConstraintLayout container;
    public final TextView footerText;

    public ItemCardBinding(ConstraintLayout root, ImageView iconImage, TextView titleText,
                           ConstraintLayout container, TextView footerText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.container = container;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The view is inflated unattached and added only when attachToParent is true, so bind always
     * receives the card root. A null parent with true throws in addView.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.itemCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up itemIcon, then itemTitle, then itemFooterText. The exception names the first of
     * these that ViewBindings.findChildViewById returns null for.
     */
    public static ItemCardBinding bind(View view) {
        int id = ViewIds.itemIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.itemTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                // The root cast comes before the footer lookup. A root that is not a
                // ConstraintLayout therefore throws ClassCastException even when itemFooterText is
                // missing.
                ConstraintLayout container = (ConstraintLayout) view;
                id = ViewIds.itemFooterText;
                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                if (footerText != null) {
                    return new ItemCardBinding(container, iconImage, titleText, container, footerText);
                }
            }
        }
        // id still holds the id of the failed lookup. Example: the icon is found and the title is
        // not, so id is ViewIds.itemTitle.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
