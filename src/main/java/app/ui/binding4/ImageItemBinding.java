/*
 * Gives typed access to the views of the image_item layout: a ConstraintLayout root holding an
 * icon and a thumbnail. Both inflate overloads end in bind, which finds the two children or throws
 * naming the first missing id. The root is stored as both rootView and container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

public final class ImageItemBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final AppCompatImageView thumbnail;

    public ImageItemBinding(ConstraintLayout rootView, ImageView icon, AppCompatImageView thumbnail, ConstraintLayout container2) {
        this.rootView = rootView;
        this.container = container2;
        this.icon = icon;
        this.thumbnail = thumbnail;
    }

    /**
     * The icon is looked up first, then the thumbnail. The root cast happens only after both are
     * found, and the cast root is passed twice, as rootView and container. If the thumbnail is
     * missing, n is item_thumbnail in the message.
     */
    public static ImageItemBinding bind(View view) {
        int n = IdRes.item_icon;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, n);
        if (imageView != null) {
            n = IdRes.item_thumbnail;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, n);
            if (appCompatImageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                return new ImageItemBinding(constraintLayout, imageView, appCompatImageView, constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    /**
     * Passing a null parent with attach false means the view is never added anywhere, and
     * LayoutInflater applies no parent-derived layout params to it.
     */
    public static ImageItemBinding inflate(LayoutInflater layoutInflater) {
        return ImageItemBinding.inflate(layoutInflater, null, false);
    }

    public static ImageItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // attachToRoot is false, so addView runs only when bl is true, and a null viewGroup then
        // throws.
        View view = layoutInflater.inflate(LayoutRes.image_item, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return ImageItemBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
