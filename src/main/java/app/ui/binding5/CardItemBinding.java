/*
 * Holds typed references to the views of a card item whose root is a ConstraintLayout. The static
 * bind method looks up each required child by resource ID, stops at the first one it cannot find
 * and throws, and otherwise builds an instance whose getRoot returns the view it was given. There
 * is no inflate method here, so callers pass a view that is already inflated.
 */
package app.ui.binding5;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIds;

public final class CardItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView iconImage;

    public final MaterialCardView card;

    public final AppCompatTextView titleText;

    /**
     * In bind this is the same object as root, not a separate child.
     */
    public final ConstraintLayout contentLayout;

    public final ConstraintLayout bottomLayout;

    public CardItemBinding(ConstraintLayout root, AppCompatImageView iconImage,
            MaterialCardView card, AppCompatTextView titleText, ConstraintLayout contentLayout,
            ConstraintLayout bottomLayout) {
        this.root = root;
        this.iconImage = iconImage;
        this.card = card;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
    }

    public static CardItemBinding bind(View view) {
        int id;
        // The labelled block lets every failed lookup jump straight to the throw below, with id
        // still holding the ID that failed. For example, a missing item_card leaves id set to
        // ResourceIds.item_card, so the message names that resource and the title and bottom
        // lookups never run.
        missingId: {
            id = ResourceIds.card_icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.item_card;
            MaterialCardView card = ViewBindings.findChildViewById(view, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.card_title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            // This is not a lookup: the root itself is reused. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) view;

            id = ResourceIds.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, id);
            if (bottomLayout == null) {
                break missingId;
            }

            return new CardItemBinding((ConstraintLayout) view, iconImage, card, titleText,
                    contentLayout, bottomLayout);
        }
        // getResourceName turns the numeric ID into its resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
