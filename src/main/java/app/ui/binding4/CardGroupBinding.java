/*
 * Binds the card group layout, which has a header row above the same labelled content found in the
 * detail card, to a holder of eleven required children plus the card. inflate builds the tree from
 * the card_group layout and calls bind. bind resolves the header, the group and the header image,
 * then casts the root, then resolves the remaining children. The first id it cannot find ends the
 * process with a NullPointerException that names it. root and card end up as the same object.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardGroupBinding implements ViewBinding {
    public final MaterialCardView root;

    public final MaterialCardView card;

    public final Barrier barrierEnd;

    public final Barrier barrierStart;

    public final TextView caption;

    public final View divider;

    public final AppCompatImageView icon;

    /**
     * image holds the header image found under id headerImage; icon is a different view found
     * under id icon.
     */
    public final AppCompatImageView image;

    public final TextView label;

    /**
     * A ConstraintLayout Group applies visibility to the views it references by id. It is required
     * here like every other child, so a layout without it cannot be bound.
     */
    public final Group group;

    public final TextView title;

    public final TextView value;

    /**
     * Twelve parameters in an order that matches neither the field list nor the lookup order, with
     * five TextView parameters among them. A swapped argument of the same type compiles silently,
     * so positional calls must be checked against this signature.
     */
    public CardGroupBinding(MaterialCardView root,
                            TextView title,
                            Group group,
                            AppCompatImageView image,
                            MaterialCardView card,
                            TextView label,
                            TextView value,
                            Barrier barrierStart,
                            View divider,
                            Barrier barrierEnd,
                            AppCompatImageView icon,
                            TextView caption) {
        this.root = root;
        this.title = title;
        this.group = group;
        this.image = image;
        this.card = card;
        this.barrierEnd = barrierEnd;
        this.barrierStart = barrierStart;
        this.caption = caption;
        this.divider = divider;
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    /**
     * In this method the MaterialCardView cast sits after the header, group and header image
     * lookups. A missing one of those three is therefore reported before a root of the wrong type
     * would be, while later children are looked up only after the cast succeeds.
     */
    public static CardGroupBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.header;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.group;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.headerImage;
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        MaterialCardView card = (MaterialCardView) rootView;
        id = resources.IdRes.primaryText;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.secondaryText;
        TextView value = ViewBindings.findChildViewById(rootView, id);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.startBarrier;
        Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
        if (barrierStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.endBarrier;
        Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
        if (barrierEnd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // caption is read from the id footer; this holder has no field named footer.
        id = resources.IdRes.footer;
        TextView caption = ViewBindings.findChildViewById(rootView, id);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardGroupBinding(card,
                title,
                group,
                image,
                card,
                label,
                value,
                barrierStart,
                divider,
                barrierEnd,
                icon,
                caption);
    }

    /**
     * Inflates unattached so parent only supplies layout params, then adds the view itself when
     * attach is true. A null parent with attach true fails in addView. A missing child fails in
     * bind.
     */
    public static CardGroupBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent,
                                          boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.card_group, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
