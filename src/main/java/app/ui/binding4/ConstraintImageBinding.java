/*
 * Binds a ConstraintLayout holding one required image. inflate builds the tree and passes it to
 * bind, which looks up the image by the id mainImage. bind then stores the layout as both root and
 * container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView image;

    public final ConstraintLayout container;

    public ConstraintImageBinding(ConstraintLayout root,
                                  AppCompatImageView image,
                                  ConstraintLayout container) {
        this.root = root;
        this.image = image;
        this.container = container;
    }

    public static ConstraintImageBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.mainImage;
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast twice to the same type, so root and container are one object. A root
        // that is not a ConstraintLayout fails here, after the image lookup succeeded.
        return new ConstraintImageBinding((ConstraintLayout) rootView,
                image,
                (ConstraintLayout) rootView);
    }

    /**
     * Inflates unattached so parent only provides layout params, adding the view when attach is
     * true. A null parent on that path fails in addView.
     */
    public static ConstraintImageBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.constraint_image, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
