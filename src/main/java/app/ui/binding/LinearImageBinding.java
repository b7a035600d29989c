/*
 * Binds a LinearLayout root that holds a single ImageView, either through inflate or by calling
 * bind directly on a view that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class LinearImageBinding implements ViewBinding
{
    public final LinearLayout rootView;
    public final ImageView linearImage;
    
    public LinearImageBinding(final LinearLayout rootView, final ImageView linearImage) {
        this.rootView = rootView;
        this.linearImage = linearImage;
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * There is one lookup. On success the root is cast to LinearLayout, so a root of another type
     * raises ClassCastException rather than the missing-view NullPointerException.
     */
    public static LinearImageBinding bind(final View view) {
        final int n = ViewIds.linearImage;
        final ImageView imageView = ViewBindings.findChildViewById(view, n);
        if (imageView != null) {
            return new LinearImageBinding((LinearLayout)view, imageView);
        }
        final String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * When b is false, the returned view is detached and the caller must add getRoot to a parent;
     * when b is true, viewGroup must be non-null.
     */
    public static LinearImageBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.linearImageLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
