/*
 * Binds the card mode layout, which holds a title, subtitle, a ModeView and a RecyclerView list,
 * to a holder of seven required children plus the card. inflate builds the tree from the card_mode
 * layout and calls bind. bind casts the root first, then resolves each child by id and stops with
 * a NullPointerException naming the first absent id. root and card are the same object.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calberio.core.data.transport.ModeView;

public final class CardModeBinding implements ViewBinding {
    public final MaterialCardView root;

    public final MaterialCardView card;

    public final Barrier barrier;

    public final TextView caption;

    public final View divider;

    public final RecyclerView list;

    public final ModeView modeView;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The parameter order differs from the field order, and title, subtitle and caption share the
     * type TextView, so a positional swap among them compiles without error.
     */
    public CardModeBinding(MaterialCardView root,
                           MaterialCardView card,
                           TextView title,
                           TextView subtitle,
                           View divider,
                           Barrier barrier,
                           ModeView modeView,
                           RecyclerView list,
                           TextView caption) {
        this.root = root;
        this.card = card;
        this.barrier = barrier;
        this.caption = caption;
        this.divider = divider;
        this.list = list;
        this.modeView = modeView;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static CardModeBinding bind(View rootView) {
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
        id = resources.IdRes.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.endBarrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // modeView is looked up under the id icon. The generic lookup result is checked at this
        // assignment, so a view of another class under that id fails with ClassCastException here,
        // not with the NullPointerException below.
        id = resources.IdRes.icon;
        ModeView modeView = ViewBindings.findChildViewById(rootView, id);
        if (modeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // list comes from the id items, and caption comes from the id footer. Only the barrier
        // from endBarrier is bound, so no start barrier field exists in this holder.
        id = resources.IdRes.items;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.footer;
        TextView caption = ViewBindings.findChildViewById(rootView, id);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardModeBinding(card,
                card,
                title,
                subtitle,
                divider,
                barrier,
                modeView,
                list,
                caption);
    }

    /**
     * Inflates unattached so parent only provides layout params, and adds the view by hand when
     * attach is true. A null parent on that path fails in addView.
     */
    public static CardModeBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.card_mode, parent, false);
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
