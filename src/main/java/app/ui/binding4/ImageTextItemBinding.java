/*
 * Gives typed access to the views of the image_text_item layout: a ConstraintLayout root with an
 * icon, a thumbnail and a label. Both inflate overloads end in bind, which resolves all three
 * children by id and throws naming the first missing one. The root fills both rootView and
 * container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

public final class ImageTextItemBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView label;
    public final AppCompatImageView thumbnail;

    /**
     * The root is expected as both the first and the fourth argument, which is how bind calls it.
     */
    public ImageTextItemBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.icon = imageView;
        this.thumbnail = appCompatImageView;
        this.label = textView;
    }

    /**
     * The lookups run in the order icon, thumbnail, label, each nested under the previous success.
     * The root is cast between the thumbnail and the label lookups, so a root that is not a
     * ConstraintLayout throws ClassCastException before the label is checked. A missing label
     * leaves n at label for the message.
     */
    public static ImageTextItemBinding bind(View view) {
        int n = IdRes.item_icon;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, n);
        if (imageView != null) {
            n = IdRes.item_thumbnail;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, n);
            if (appCompatImageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                n = IdRes.label;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
                if (textView != null) {
                    return new ImageTextItemBinding(constraintLayout, imageView, appCompatImageView, constraintLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    /**
     * With a null parent and attach false, the view is returned unattached, and LayoutInflater
     * applies no parent-derived layout params.
     */
    public static ImageTextItemBinding inflate(LayoutInflater layoutInflater) {
        return ImageTextItemBinding.inflate(layoutInflater, null, false);
    }

    public static ImageTextItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // The view is added to viewGroup only when bl is true, and that needs viewGroup to be
        // non-null.
        View view = layoutInflater.inflate(LayoutRes.image_text_item, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return ImageTextItemBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
