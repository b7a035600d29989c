/*
 * Wraps a FrameLayout root that holds one TextView found by id, and stores the root twice, as
 * rootView and as container. inflate builds the tree from the layout named by
 * StringIds.frameTextLayout, attaches it if asked, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FrameTextBinding implements ViewBinding
{
    public final FrameLayout rootView;
    public final TextView frameText;
    /**
     * Refers to the same FrameLayout as rootView.
     */
    public final FrameLayout container;
    
    public FrameTextBinding(final FrameLayout rootView, final TextView frameText, final FrameLayout container) {
        this.rootView = rootView;
        this.frameText = frameText;
        this.container = container;
    }
    
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * With a single lookup, n is the only id the exception can name. The root is cast to
     * FrameLayout only after frameText is found, so a wrong root type shows up as
     * ClassCastException.
     */
    public static FrameTextBinding bind(final View view) {
        final int n = ViewIds.frameText;
        final TextView textView = ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            final FrameLayout frameLayout = (FrameLayout)view;
            return new FrameTextBinding(frameLayout, textView, frameLayout);
        }
        final String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * When b is true, viewGroup must be non-null; when b is false, the caller gets a detached view
     * and must attach getRoot itself.
     */
    public static FrameTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.frameTextLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
