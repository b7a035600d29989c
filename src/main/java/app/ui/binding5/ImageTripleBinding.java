/*
 * Binds three required images below a ConstraintLayout root; the caller inflates the layout and
 * passes its root. bind tries imageTop, imageBottom and imageSide in that order. It returns a
 * binding only when all three are found, and otherwise throws NullPointerException naming the
 * first id that is missing.
 */
package app.ui.binding5;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.ResourceIds;

public final class ImageTripleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView imageTop;

    /**
     * Filled from the view with id ResourceIds.imageBottom.
     */
    public final AppCompatImageView cardImage;

    /**
     * Filled from the view with id ResourceIds.imageSide.
     */
    public final AppCompatImageView imageEnd;

    public ImageTripleBinding(ConstraintLayout rootView, AppCompatImageView imageTop,
                              AppCompatImageView cardImage, AppCompatImageView imageEnd) {
        this.rootView = rootView;
        this.imageTop = imageTop;
        this.cardImage = cardImage;
        this.imageEnd = imageEnd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTripleBinding bind(View rootView) {
        int id;
        // Each break leaves id at the failed lookup. For example, with imageTop found and
        // imageBottom missing, the message names imageBottom.
        missingId: {
            id = ResourceIds.imageTop;
            AppCompatImageView imageTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTop != null) {
                id = ResourceIds.imageBottom;
                AppCompatImageView cardImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (cardImage != null) {
                    id = ResourceIds.imageSide;
                    AppCompatImageView imageEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageEnd != null) {
                        // The root is cast only after all three views are found, so a wrong root
                        // type throws ClassCastException only when every image exists.
                        return new ImageTripleBinding((ConstraintLayout) rootView, imageTop, cardImage, imageEnd);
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
