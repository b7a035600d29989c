/*
 * Binds the card detail layout to a holder of its eight required children plus the card itself.
 * inflate builds the tree from the card_detail layout and hands it to bind. bind casts the root to
 * a MaterialCardView and resolves each child by id in a fixed order. It stops with a
 * NullPointerException naming the first id it cannot find. The root appears twice, as root and as
 * card, and bind passes the same object for both, so state changed through one field is visible
 * through the other.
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

public final class CardDetailBinding implements ViewBinding {
    /**
     * When built by bind, root and card hold the same instance; code that treats them as different
     * views would act on one card twice.
     */
    public final MaterialCardView root;

    public final MaterialCardView card;

    public final Barrier barrierEnd;

    public final Barrier barrierStart;

    public final TextView caption;

    public final View divider;

    public final AppCompatImageView icon;

    public final TextView label;

    public final TextView value;

    public final TextView footer;

    /**
     * The parameter order differs from the field declaration order, and label, value, caption and
     * footer are all TextView. A positional swap among them compiles and silently binds the wrong
     * view, so callers of this constructor must follow the parameter list, not the field list.
     */
    public CardDetailBinding(MaterialCardView root,
                             MaterialCardView card,
                             TextView label,
                             TextView value,
                             Barrier barrierStart,
                             View divider,
                             Barrier barrierEnd,
                             AppCompatImageView icon,
                             TextView caption,
                             TextView footer) {
        this.root = root;
        this.card = card;
        this.barrierEnd = barrierEnd;
        this.barrierStart = barrierStart;
        this.caption = caption;
        this.divider = divider;
        this.icon = icon;
        this.label = label;
        this.value = value;
        this.footer = footer;
    }

    public static CardDetailBinding bind(View rootView) {
        // The cast comes first, so a root of another type fails with ClassCastException before any
        // child lookup runs.
        MaterialCardView card = (MaterialCardView) rootView;
        int id;

        // Check bindings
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
        id = resources.IdRes.caption;
        TextView caption = ViewBindings.findChildViewById(rootView, id);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.footer;
        TextView footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardDetailBinding(card,
                card,
                label,
                value,
                barrierStart,
                divider,
                barrierEnd,
                icon,
                caption,
                footer);
    }

    /**
     * Inflates without attaching, so parent only provides layout params. If attach is true the
     * view is added afterwards, which needs a non-null parent. A layout lacking any of the eight
     * ids fails here through bind.
     */
    public static CardDetailBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.card_detail, parent, false);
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
