/*
 * Binds the card info layout to a holder of nine required children plus the card. inflate builds
 * the tree from the card_info layout and passes it to bind. bind casts the root to
 * MaterialCardView before any lookup, then resolves each child by id in a fixed order. It throws a
 * NullPointerException naming the first id it does not find. The same card object is stored as
 * both root and card.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardInfoBinding implements ViewBinding {
    public final MaterialCardView root;

    public final MaterialCardView card;

    public final Barrier barrierEnd;

    public final Barrier barrierStart;

    public final TextView label;

    public final TextView subtitle;

    public final View divider;

    /**
     * image is bound from the id icon, so a layout change to that id affects this field.
     */
    public final AppCompatImageView image;

    public final TextView title;

    public final TextView value;

    public final TextView footer;

    /**
     * The parameter order differs from the field order, and title, subtitle, label, value and
     * footer are all TextView. A positional swap among them compiles and binds the wrong view, so
     * callers must follow this signature exactly.
     */
    public CardInfoBinding(MaterialCardView root,
                           MaterialCardView card,
                           TextView title,
                           TextView subtitle,
                           Barrier barrierStart,
                           View divider,
                           Barrier barrierEnd,
                           AppCompatImageView image,
                           TextView label,
                           TextView value,
                           TextView footer) {
        this.root = root;
        this.card = card;
        this.barrierEnd = barrierEnd;
        this.barrierStart = barrierStart;
        this.label = label;
        this.subtitle = subtitle;
        this.divider = divider;
        this.image = image;
        this.title = title;
        this.value = value;
        this.footer = footer;
    }

    public static CardInfoBinding bind(View rootView) {
        // Cast before any lookup: a root that is not a MaterialCardView fails with
        // ClassCastException before any missing-child exception could be thrown.
        MaterialCardView card = (MaterialCardView) rootView;
        int id;

        // Check bindings
        id = resources.IdRes.primaryText;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.secondaryText;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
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
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.value;
        TextView value = ViewBindings.findChildViewById(rootView, id);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.footer;
        TextView footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardInfoBinding(card,
                card,
                title,
                subtitle,
                barrierStart,
                divider,
                barrierEnd,
                image,
                label,
                value,
                footer);
    }

    /**
     * Inflates unattached so parent only supplies layout params, then adds the view when attach is
     * true; that path needs a non-null parent. A missing child fails in bind.
     */
    public static CardInfoBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.card_info, parent, false);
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
