/*
 * Binds a layout inflated by the caller. No inflate method is offered, so the root must be passed
 * to bind. bind finds a cover image, its card, a caption and a meta row below a ConstraintLayout
 * root, and it also stores that root as rootShell. It returns a full binding or throws
 * NullPointerException naming the first missing id, in the order coverImage, imageCard,
 * coverCaptionText, metaRow.
 */
package app.ui.binding5;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.ResourceIds;

public final class ImageCardTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView coverImage;

    public final MaterialCardView imageCard;

    public final AppCompatTextView captionText;

    /**
     * Not looked up: bind sets it to the root itself, so rootShell and rootView are the same
     * object.
     */
    public final ConstraintLayout rootShell;

    public final ConstraintLayout metaRow;

    public ImageCardTextBinding(ConstraintLayout rootView, AppCompatImageView coverImage,
                                MaterialCardView imageCard, AppCompatTextView captionText,
                                ConstraintLayout rootShell, ConstraintLayout metaRow) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.imageCard = imageCard;
        this.captionText = captionText;
        this.rootShell = rootShell;
        this.metaRow = metaRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageCardTextBinding bind(View rootView) {
        int id;
        // id holds the id of the current lookup, so a break reports the view that failed. For
        // example, a missing card yields a message for ResourceIds.imageCard.
        missingId: {
            id = ResourceIds.coverImage;
            AppCompatImageView coverImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage != null) {
                id = ResourceIds.imageCard;
                MaterialCardView imageCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (imageCard != null) {
                    // The caption is found with id coverCaptionText and must be an
                    // AppCompatTextView.
                    id = ResourceIds.coverCaptionText;
                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        // This cast runs before the meta row lookup. A root that is not a
                        // ConstraintLayout throws ClassCastException here even when metaRow is
                        // also missing.
                        ConstraintLayout rootShell = (ConstraintLayout) rootView;
                        id = ResourceIds.metaRow;
                        ConstraintLayout metaRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (metaRow != null) {
                            return new ImageCardTextBinding((ConstraintLayout) rootView, coverImage, imageCard,
                                    captionText, rootShell, metaRow);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
