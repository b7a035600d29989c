/*
 * Wraps the guideline card layout: a title, a `Guideline`, an image, a badge and a caption under a
 * `ConstraintLayout` root. `inflate` builds the tree unattached and passes the root to `bind`.
 * `bind` finds each child by id in a fixed order, throwing on the first missing one. The `card`
 * field is not looked up but reuses the root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code item_guideline_card.xml}. */
public final class GuidelineCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    /**
     * Typed as `Guideline`, so the view under `R.id.guideline` must be one or the cast in `bind`
     * throws.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatImageView badge;

    /**
     * The same `ConstraintLayout` as `root`, assigned from `rootView` in `bind`.
     */
    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final TextView caption;

    public GuidelineCardBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull Guideline guideline, @NonNull ImageView image,
            @NonNull AppCompatImageView badge, @NonNull ConstraintLayout card,
            @NonNull TextView caption) {
        this.root = root;
        this.title = title;
        this.guideline = guideline;
        this.image = image;
        this.badge = badge;
        this.card = card;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuidelineCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with `attachToRoot` false so `bind` gets the layout's own root; a true
        // `attachToParent` needs a non-null `parent`.
        View root = inflater.inflate(R.layout.item_guideline_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidelineCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves `id` pointing at the view
        // that was not found.
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.card_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.badge;
            AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // Cast from `rootView` rather than found by id, so it cannot trigger the missing-id
            // path; a non-`ConstraintLayout` root fails here with `ClassCastException`.
            ConstraintLayout card = (ConstraintLayout) rootView;

            // The `caption` field is bound from `R.id.subtitle`, looked up after `card` is set.
            id = R.id.subtitle;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            return new GuidelineCardBinding((ConstraintLayout) rootView, title, guideline, image,
                    badge, card, caption);
        }
        // For example, if title, guideline and `card_image` are found but `badge` is not, `id`
        // still holds `R.id.badge` and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
