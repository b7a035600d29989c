/*
 * Wraps the card item layout so callers reach its views through typed final fields instead of
 * searching by id. inflate builds Layout.card_item and passes the new view to bind. bind looks up
 * each required child in a fixed order, throws on the first one it cannot find, and hands the
 * nested header container to TwoTextBinding3.bind. The constructor sets every field once, so a
 * binding keeps pointing at the view objects of the tree it was built from.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class CardItemBinding7 implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView image;
    public final AppCompatImageView iconEnd;
    public final AppCompatTextView titleText;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView subtitleText;
    public final View divider;
    public final MaterialCardView cardView;
    /**
     * Binding for the nested header view; the views inside the header are found by
     * TwoTextBinding3.bind, not by this class.
     */
    public final TwoTextBinding3 header;

    /**
     * Assigns the views without checking them. Only bind guarantees that none of them is null; a
     * direct call with nulls gives a binding that bind would never return.
     */
    public CardItemBinding7(
            ConstraintLayout root,
            AppCompatImageView iconStart, 
            AppCompatImageView image, 
            AppCompatImageView iconEnd, 
            AppCompatTextView titleText, 
            ConstraintLayout contentLayout, 
            AppCompatTextView subtitleText, 
            View divider,
            MaterialCardView cardView,
            TwoTextBinding3 header) {
        this.root = root;
        this.iconStart = iconStart;
        this.image = image;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.cardView = cardView;
        this.header = header;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The parent is passed so the root gets layout parameters resolved against it, but
     * attachToRoot is false. Attaching happens only through addView when attachToParent is true.
     * Passing true with a null parent fails at addView with a NullPointerException.
     */
    public static CardItemBinding7 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the views below root, so
     * root's own id is never matched. The result type is inferred from the local variable, so a
     * view of another class throws ClassCastException instead of reaching the null check.
     */
    public static CardItemBinding7 bind(View root) {
        String missingId;
        int id;
        id = ResourceIds.icon_start;
        AppCompatImageView iconStart = ViewBindings.findChildViewById(root, id);
        // On a miss, the numeric id is resolved to its resource name only for the message. bind
        // stops at the first missing view, so later ids are never checked.
        if (iconStart == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // The image field is filled from the icon_middle id.
        id = ResourceIds.icon_middle;
        AppCompatImageView image = ViewBindings.findChildViewById(root, id);
        if (image == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.icon_end;
        AppCompatImageView iconEnd = ViewBindings.findChildViewById(root, id);
        if (iconEnd == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.item_title;
        AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.item_content;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.item_subtitle;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.item_divider;
        View divider = (View) ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.item_card;
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
        if (cardView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The header container is checked here as a plain View before its own binding is built. A
        // missing container is reported under item_header, while a missing child inside it is
        // reported by TwoTextBinding3.bind.
        id = ResourceIds.item_header;
        View headerView = ViewBindings.findChildViewById(root, id);
        if (headerView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TwoTextBinding3 header = TwoTextBinding3.bind(headerView);

        // The cast requires root to be a ConstraintLayout. Another root class throws
        // ClassCastException, and only after all nine lookups have succeeded.
        return new CardItemBinding7(
            (ConstraintLayout)root, 
            iconStart, 
            image,
            iconEnd,
            titleText,
            contentLayout,
            subtitleText,
            divider,
            cardView,
            header);
    }
}
