/*
 * Holds direct references to the views of the card_guideline layout, so callers reach the title,
 * guideline, image and card without repeated lookups. inflate builds the view tree and passes it
 * to bind. bind looks up each required child by id in a fixed order. It either returns a fully
 * populated instance or throws, naming the first id it could not find. Fields are final and are
 * set once in the constructor.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class CardGuidelineBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView titleText;

    public final Guideline guideline;

    public final AppCompatImageView imageView;

    public final MaterialCardView cardView;

    public CardGuidelineBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText, @NonNull Guideline guideline,
            @NonNull AppCompatImageView imageView, @NonNull MaterialCardView cardView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.guideline = guideline;
        this.imageView = imageView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardGuidelineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params that suit
        // parent without adding the view. Attaching is then done explicitly, so bind runs on the
        // same root either way. attachToParent true requires a non-null parent.
        View root = inflater.inflate(Layout.card_guideline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardGuidelineBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each lookup first stores its id in id, so a break leaves id naming the missing view. If
        // the guideline is absent, the title lookup succeeds, id is ResourceIds.guideline at the
        // break, and the exception names that resource. Reordering the lookups changes only which
        // id is reported.
        missingId: {
            id = ResourceIds.card_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.loading_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout; any other root throws
            // ClassCastException even when all four children exist.
            return new CardGuidelineBinding((ConstraintLayout) rootView, titleText, guideline,
                imageView, cardView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
