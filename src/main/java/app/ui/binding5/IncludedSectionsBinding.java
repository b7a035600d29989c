/*
 * Binds the included_sections layout, whose ConstraintLayout root contains an image, a divider,
 * text, a card and two included sub-layouts. bind walks the required ids in order. It wraps the
 * view found under header_include in a CardItemBinding6 and the one under section_footer in a
 * TwoTextBinding3. It throws with the first missing id's resource name. inflate only builds the
 * tree and optionally attaches it before calling bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class IncludedSectionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView imageView;

    /**
     * Nested binding for the view with id header_include, not an id named after this field.
     */
    public final CardItemBinding6 cardBloc;

    public final View divider;

    public final AppCompatTextView textView;

    public final MaterialCardView cardView;

    public final TwoTextBinding3 footerInclude;

    public IncludedSectionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView, @NonNull CardItemBinding6 cardBloc,
            @NonNull View divider, @NonNull AppCompatTextView textView,
            @NonNull MaterialCardView cardView, @NonNull TwoTextBinding3 footerInclude) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardBloc = cardBloc;
        this.divider = divider;
        this.textView = textView;
        this.cardView = cardView;
        this.footerInclude = footerInclude;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedSectionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params for that parent.
        // The explicit addView then attaches it when asked, which needs parent to be non-null.
        View root = inflater.inflate(Layout.included_sections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedSectionsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ResourceIds.section_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The included view is checked for null before CardItemBinding6.bind is called, so the
            // nested bind is never called with null and the message names header_include.
            id = ResourceIds.header_include;
            View cardBloc = ViewBindings.findChildViewById(rootView, id);
            if (cardBloc == null) {
                break missingId;
            }
            CardItemBinding6 binding_cardBloc = CardItemBinding6.bind(cardBloc);

            id = ResourceIds.section_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.section_text;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // Looked up by section_footer but stored as footerInclude after being wrapped in
            // TwoTextBinding3. As the last lookup, it is reached only when every earlier view
            // exists.
            id = ResourceIds.section_footer;
            View footerInclude = ViewBindings.findChildViewById(rootView, id);
            if (footerInclude == null) {
                break missingId;
            }
            TwoTextBinding3 binding_footerInclude = TwoTextBinding3.bind(footerInclude);

            // The cast requires a ConstraintLayout root. The nested bindings are stored in place
            // of the raw include views.
            return new IncludedSectionsBinding((ConstraintLayout) rootView, imageView,
                binding_cardBloc, divider, textView, cardView, binding_footerInclude);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
