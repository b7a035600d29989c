/*
 * Binds a ConstraintLayout root that holds an ImageView and a TextView, both looked up by id.
 * inflate creates the views from the layout named by StringIds.imageTextLayout and attaches them
 * to the parent only when asked. It then relies on bind to confirm that both children exist before
 * any instance is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ImageTextBinding implements ViewBinding
{
    public final ConstraintLayout rootView;
    public final ImageView itemImage;
    public final TextView itemText;
    
    public ImageTextBinding(final ConstraintLayout rootView, final ImageView itemImage, final TextView itemText) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemText = itemText;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * itemImage is looked up before itemText, so if both are absent the message names itemImage.
     * The root cast comes last, inside the constructor call.
     */
    public static ImageTextBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.itemImage;
        final ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.itemText;
            final TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new ImageTextBinding((ConstraintLayout)view, imageView, textView);
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * A non-null parent supplies layout params during inflation even when b is false. When b is
     * true, the parent also receives the view through addView, and this happens before bind runs.
     */
    public static ImageTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.imageTextLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
