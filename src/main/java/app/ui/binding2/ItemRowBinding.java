/*
 * Binds a row layout built from DrawableIds.itemRow. bind finds an icon, a title and a subtitle
 * under ViewIds.itemIcon, itemTitle and itemSubtitle, then casts the root to ConstraintLayout and
 * stores it as both root and container. A null lookup ends the chain and raises a
 * NullPointerException naming that id.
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

public final class ItemRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Holds the same ConstraintLayout as root.
     */
    public final ConstraintLayout container;

    public ItemRowBinding(ConstraintLayout root, ImageView iconImage, TextView titleText,
                          TextView subtitleText, ConstraintLayout container) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and then added only when asked, so the row itself is what
     * reaches bind.
     */
    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemRowBinding bind(View view) {
        int id = ViewIds.itemIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.itemTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.itemSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    return new ItemRowBinding(layout, iconImage, titleText, subtitleText, layout);
                }
            }
        }
        // Example: the icon and title are found but the subtitle is missing, so id is
        // ViewIds.itemSubtitle and the message names it.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
