/*
 * Wraps the card button layout: a button, a divider, a list and a text view under a `CardView`
 * root. `inflate` builds the tree and hands its root to `bind`. `bind` looks up each child by id
 * in order, throws on the first one missing and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code item_card_button.xml}. */
public final class CardButtonBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final MaterialButton button;

    /**
     * Typed as a plain `View`, so the lookup under `R.id.divider` needs no cast and accepts any
     * view type.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView list;

    /**
     * Refers to the same `CardView` as `root`; `bind` assigns both from `rootView`.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final TextView label;

    public CardButtonBinding(@NonNull CardView root, @NonNull MaterialButton button,
            @NonNull View divider, @NonNull RecyclerView list, @NonNull CardView card,
            @NonNull TextView label) {
        this.root = root;
        this.button = button;
        this.divider = divider;
        this.list = list;
        this.card = card;
        this.label = label;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the `CardView` itself; `attachToParent` true
        // then needs a non-null `parent` for `addView`.
        View root = inflater.inflate(R.layout.item_card_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // `id` is updated before each lookup so the failure path can report exactly the view
            // that was missing.
            id = R.id.card_button;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.card_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Taken from `rootView` rather than looked up, so it never fails the missing-id check;
            // a root that is not a `CardView` throws `ClassCastException` here instead.
            CardView card = (CardView) rootView;

            // The `label` field is bound from `R.id.subtitle`.
            id = R.id.subtitle;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new CardButtonBinding((CardView) rootView, button, divider, list, card, label);
        }
        // Only reached by a break, with `id` naming the first missing view in lookup order:
        // button, divider, list, then subtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
