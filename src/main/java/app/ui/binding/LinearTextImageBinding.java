/*
 * Binds a LinearLayout root that holds a TextView and an ImageView, and exposes the root under two
 * fields, rootView and container. inflate builds the views from the layout named by
 * StringIds.linearTextImageLayout, attaches them if asked, and then calls bind. bind looks up both
 * children and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class LinearTextImageBinding implements ViewBinding
{
    public final LinearLayout rootView;
    /**
     * Same LinearLayout as rootView.
     */
    public final LinearLayout container;
    public final TextView labelText;
    public final ImageView labelImage;
    
    public LinearTextImageBinding(final LinearLayout rootView, final LinearLayout container, final TextView labelText, final ImageView labelImage) {
        this.rootView = rootView;
        this.container = container;
        this.labelText = labelText;
        this.labelImage = labelImage;
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    public static LinearTextImageBinding bind(final View view) {
        // This cast runs before either lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any child is searched.
        final LinearLayout linearLayout = (LinearLayout)view;
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.labelText;
        final TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.labelImage;
            final ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                return new LinearTextImageBinding(linearLayout, linearLayout, textView, imageView);
            }
        }
        // id is labelText if the first lookup failed, and labelImage if only the second one did.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * A non-null parent shapes the root's layout params during inflation. addView runs only for b
     * true and requires a non-null viewGroup.
     */
    public static LinearTextImageBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.linearTextImageLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
