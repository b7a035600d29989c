/*
 * Binds a ConstraintLayout holding one required image and one required title. inflate builds the
 * tree from the image_text layout and hands it to bind. bind casts the root, then looks up each
 * child by id, and throws a NullPointerException naming the first id it cannot find. The layout is
 * kept as both root and container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout container;

    public final AppCompatImageView image;

    public final TextView title;

    public ImageTextBinding(ConstraintLayout root,
                            ConstraintLayout container,
                            AppCompatImageView image,
                            TextView title) {
        this.root = root;
        this.container = container;
        this.image = image;
        this.title = title;
    }

    public static ImageTextBinding bind(View rootView) {
        // The cast is done before the lookups, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any child is checked.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id;

        // Check bindings
        id = resources.IdRes.image;
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The same layout object fills both root and container, so they are always identical for
        // holders built here.
        return new ImageTextBinding(layout,
                layout,
                image,
                title);
    }

    /**
     * Inflates unattached so parent only supplies layout params, then adds the view when attach is
     * true. A null parent on that path fails in addView.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent,
                                          boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.image_text, parent, false);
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
