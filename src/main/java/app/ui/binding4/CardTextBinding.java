/*
 * Wraps an already inflated view tree whose root is a MaterialCardView and binds its single text
 * child by id. There is no inflate method, so callers inflate the layout themselves and pass the
 * root to bind, which fails if the card_text child is absent.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.IdRes;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootCard;

    /**
     * Refers to the same view as rootCard.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView textView;

    public CardTextBinding(@NonNull MaterialCardView rootCard, @NonNull MaterialCardView card,
            @NonNull TextView textView) {
        this.rootCard = rootCard;
        this.card = card;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so that a failed lookup can report which view was absent.
        int id;
        MaterialCardView card = (MaterialCardView) rootView;
        id = IdRes.card_text;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new CardTextBinding((MaterialCardView) rootView, card, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
