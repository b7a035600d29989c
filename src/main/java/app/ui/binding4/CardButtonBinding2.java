/*
 * Gives typed access to the views of the card_button layout so callers skip repeated id lookups.
 * inflate creates the layout without attaching it, adds it to the parent only when asked, and then
 * hands the root to bind. bind casts the root to a MaterialCardView and resolves the button and
 * the title text by id. The first id it cannot find is named in a NullPointerException. The root
 * card is exposed twice, as rootCard and innerCard.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import resources.IdRes;
import resources.LayoutRes;

public final class CardButtonBinding2 implements ViewBinding {
    @NonNull
    public final MaterialCardView rootCard;

    /**
     * Same object as rootCard, because bind passes the cast root view for both.
     */
    @NonNull
    public final MaterialCardView innerCard;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView titleText;

    public CardButtonBinding2(@NonNull MaterialCardView rootCard,
            @NonNull MaterialCardView innerCard, @NonNull MaterialButton button,
            @NonNull TextView titleText) {
        this.rootCard = rootCard;
        this.innerCard = innerCard;
        this.button = button;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardButtonBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a non-null parent supply layout params without attaching the view, so
        // the returned root is always the inflated card. When attachToParent is true, parent must
        // be non-null because addView is called on it.
        View root = inflater.inflate(LayoutRes.card_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardButtonBinding2 bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the exception below names the view
        // that was absent. For example, if the button is found but label_text is not, id is left
        // at label_text.
        int id;
        // The cast runs before any lookup, so a root that is not a MaterialCardView throws
        // ClassCastException rather than the missing-view error.
        MaterialCardView innerCard = (MaterialCardView) rootView;
        id = IdRes.card_button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = IdRes.label_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                return new CardButtonBinding2((MaterialCardView) rootView, innerCard, button, titleText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
