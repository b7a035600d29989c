/*
 * Wraps an already built view tree whose root is a ConstraintLayout, exposing its overlay, image,
 * two text views and footer as fields. bind is the only method here that builds an instance from a
 * view. It resolves the five children by id in order and either returns them together or throws
 * with the resource name of the first one missing, so bind never returns a partly filled binding.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ImageTextBinding3 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View overlay;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final View footerView;

    public ImageTextBinding3(@NonNull ConstraintLayout rootView, @NonNull View overlay,
            @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull View footerView) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding3 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The lookups run top to bottom. A failed one breaks out with id still set to its own id,
        // which skips the return. For example, a tree with overlay and image_view but no
        // image_title exits at the third check and reports image_title.
        missingId: {
            id = ResourceIds.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ResourceIds.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.image_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.image_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.footer_view;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout for this cast, and the cast runs last, only
            // after all five children were found.
            return new ImageTextBinding3((ConstraintLayout) rootView, overlay, imageView, titleText,
                subtitleText, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
