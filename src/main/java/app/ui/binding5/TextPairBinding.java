/*
 * Binds a small layout of two texts under a ConstraintLayout root. It has no inflate method;
 * ScreenBinding.bind calls it with the container view it found under the text_pair id.
 */
package app.ui.binding5;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class TextPairBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatTextView quantityText;
    public final AppCompatTextView secondText;

    public TextPairBinding(
            ConstraintLayout root, 
            AppCompatTextView quantityText,
            AppCompatTextView secondText) {
        this.root = root;
        this.quantityText = quantityText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * quantityText is filled from the first_text id. The first missing id ends bind with a
     * NullPointerException naming it, and the final cast requires a ConstraintLayout root.
     */
    public static TextPairBinding bind(View root) {
        String missingId;
        int id;
        id = ResourceIds.first_text;
        AppCompatTextView quantityText = ViewBindings.findChildViewById(root, id);
        if (quantityText == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.second_text;
        AppCompatTextView secondText = ViewBindings.findChildViewById(root, id);
        if (secondText == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TextPairBinding((ConstraintLayout)root, quantityText, secondText);
    }
}
