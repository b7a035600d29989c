/*
 * Binds a LinearLayout holding one required image. inflate builds the tree and passes it to bind,
 * which finds the image by the id imageView, then casts the root and wraps both.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearImageBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView image;

    public LinearImageBinding(LinearLayout root,
                              ImageView image) {
        this.root = root;
        this.image = image;
    }

    public static LinearImageBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.imageView;
        // The image is typed as a plain ImageView, so any ImageView subclass placed at this id is
        // accepted.
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new LinearImageBinding((LinearLayout) rootView,
                image);
    }

    /**
     * Inflates unattached so parent only provides layout params, and adds the view when attach is
     * true; a null parent then fails in addView.
     */
    public static LinearImageBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.linear_image, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
