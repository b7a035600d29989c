/*
 * Binds a ConstraintLayout root holding two TextViews and five ImageViews found by id, and also
 * exposes the root as container. This class provides only bind, so the caller inflates the layout
 * and passes the root view in. bind checks each child in turn and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class RouteIconsBinding implements ViewBinding
{
    public final ConstraintLayout rootView;
    public final TextView routeTitle;
    /**
     * Same ConstraintLayout as rootView.
     */
    public final ConstraintLayout container;
    public final TextView routeSubtitle;
    /**
     * The five icons are separate fields filled in numeric order: bind passes imageView through
     * imageView5 to routeIcon1 through routeIcon5.
     */
    public final ImageView routeIcon1;
    public final ImageView routeIcon2;
    public final ImageView routeIcon3;
    public final ImageView routeIcon4;
    public final ImageView routeIcon5;
    
    public RouteIconsBinding(final ConstraintLayout rootView, final TextView routeTitle, final ConstraintLayout container, final TextView routeSubtitle, final ImageView routeIcon1, final ImageView routeIcon2, final ImageView routeIcon3, final ImageView routeIcon4, final ImageView routeIcon5) {
        this.rootView = rootView;
        this.routeTitle = routeTitle;
        this.container = container;
        this.routeSubtitle = routeSubtitle;
        this.routeIcon1 = routeIcon1;
        this.routeIcon2 = routeIcon2;
        this.routeIcon3 = routeIcon3;
        this.routeIcon4 = routeIcon4;
        this.routeIcon5 = routeIcon5;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * routeTitle is checked first, and the root is cast to ConstraintLayout only once routeTitle
     * is found. So if routeTitle is absent, the missing-view exception comes first. If routeTitle
     * exists but the root is of another type, ClassCastException is thrown before routeSubtitle is
     * looked up.
     */
    public static RouteIconsBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.routeTitle;
        final TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = ViewIds.routeSubtitle;
            final TextView textView2 = ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = ViewIds.routeIcon1;
                final ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.routeIcon2;
                    final ImageView imageView2 = ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = ViewIds.routeIcon3;
                        final ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = ViewIds.routeIcon4;
                            final ImageView imageView4 = ViewBindings.findChildViewById(view, id);
                            if (imageView4 != null) {
                                id = ViewIds.routeIcon5;
                                final ImageView imageView5 = ViewBindings.findChildViewById(view, id);
                                if (imageView5 != null) {
                                    // The same constraintLayout is passed for both rootView and
                                    // container.
                                    return new RouteIconsBinding(constraintLayout, textView, constraintLayout, textView2, imageView, imageView2, imageView3, imageView4, imageView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first null lookup in the chain of seven. For example, it is routeIcon3 when
        // routeTitle, routeSubtitle, routeIcon1 and routeIcon2 exist but routeIcon3 does not.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
