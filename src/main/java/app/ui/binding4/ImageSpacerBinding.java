/*
 * Binds the image_spacer layout: a ConstraintLayout root with an image, a badge image and a Space.
 * inflate attaches the detached inflated root only when asked and then calls bind. bind looks up
 * the three child ids in order and throws a NullPointerException naming the first one that is
 * absent. contentLayout is not looked up; it is the root view itself.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutRes;

public final class ImageSpacerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Space spacer;

    /**
     * Stores the references without checking them; only bind ensures each one was found.
     */
    public ImageSpacerBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
            @NonNull AppCompatImageView badgeImage, @NonNull ConstraintLayout contentLayout,
            @NonNull Space spacer) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageSpacerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the view unattached while letting a non-null parent shape its layout params.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutRes.image_spacer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSpacerBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup under way, so the exception names the missing view. For
        // example, if spacer_image is found but spacer_badge_image is not, the message names
        // spacer_badge_image.
        int id;
        id = IdRes.spacer_image;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = IdRes.spacer_badge_image;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage != null) {
                // The cast runs only after both images are found. A root that is not a
                // ConstraintLayout but has both images throws ClassCastException; with an image
                // missing, it reports the missing id instead.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = IdRes.spacer;
                Space spacer = ViewBindings.findChildViewById(rootView, id);
                if (spacer != null) {
                    return new ImageSpacerBinding((ConstraintLayout) rootView, imageView, badgeImage, contentLayout, spacer);
                }
            }
        }
        // Resolves the last id tried to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
