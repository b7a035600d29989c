/*
 * Binds a floating-action-button menu layout whose root is a ConstraintLayout holding six
 * FloatingActionButtons, two FrameLayouts and an overlay View. inflate builds the tree from the
 * layout named by StringIds.fabMenuLayout, adds it to a parent if asked, and passes it to bind.
 * bind resolves every child by id and throws if any one is absent. The root appears twice in each
 * instance, as rootView and as container, so both fields refer to the same ConstraintLayout.
 * Callers that already hold an inflated view can go straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabMenuBinding implements ViewBinding
{
    public final ConstraintLayout rootView;
    public final FloatingActionButton fabButton1;
    public final FloatingActionButton fabButton2;
    public final FloatingActionButton fabButton3;
    public final FrameLayout fabContainer;
    public final FloatingActionButton fabButton4;
    public final FloatingActionButton fabButton5;
    /**
     * Same ConstraintLayout instance as rootView, because bind passes the root for both
     * parameters.
     */
    public final ConstraintLayout container;
    /**
     * Typed only as View, so any view class with this id satisfies bind.
     */
    public final View fabOverlay;
    public final FrameLayout fabMenuContainer;
    public final FloatingActionButton fabButton6;
    
    /**
     * fabContainer sits between fabButton3 and fabButton4 in this parameter list, and bind passes
     * its arguments in exactly this order. Because six parameters share the FloatingActionButton
     * type, reordering them here without changing the call still compiles, but it swaps the
     * references.
     */
    public FabMenuBinding(final ConstraintLayout rootView, final FloatingActionButton fabButton1, final FloatingActionButton fabButton2, final FloatingActionButton fabButton3, final FrameLayout fabContainer, final FloatingActionButton fabButton4, final FloatingActionButton fabButton5, final ConstraintLayout container, final View fabOverlay, final FrameLayout fabMenuContainer, final FloatingActionButton fabButton6) {
        this.rootView = rootView;
        this.fabButton1 = fabButton1;
        this.fabButton2 = fabButton2;
        this.fabButton3 = fabButton3;
        this.fabContainer = fabContainer;
        this.fabButton4 = fabButton4;
        this.fabButton5 = fabButton5;
        this.container = container;
        this.fabOverlay = fabOverlay;
        this.fabMenuContainer = fabMenuContainer;
        this.fabButton6 = fabButton6;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Nine child lookups run in a fixed order, and the first null ends the chain. For example, if
     * fabOverlay and fabButton6 are both absent, only fabOverlay is reported. The root is cast to
     * ConstraintLayout only after the first six lookups succeed, so a root of another type throws
     * ClassCastException at that point, before fabOverlay is searched.
     */
    public static FabMenuBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.fabButton1;
        final FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, id);
        if (floatingActionButton != null) {
            id = ViewIds.fabButton2;
            final FloatingActionButton floatingActionButton2 = ViewBindings.findChildViewById(view, id);
            if (floatingActionButton2 != null) {
                id = ViewIds.fabButton3;
                final FloatingActionButton floatingActionButton3 = ViewBindings.findChildViewById(view, id);
                if (floatingActionButton3 != null) {
                    id = ViewIds.fabContainer;
                    final FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        id = ViewIds.fabButton4;
                        final FloatingActionButton floatingActionButton4 = ViewBindings.findChildViewById(view, id);
                        if (floatingActionButton4 != null) {
                            id = ViewIds.fabButton5;
                            final FloatingActionButton floatingActionButton5 = ViewBindings.findChildViewById(view, id);
                            if (floatingActionButton5 != null) {
                                // The one cast result serves as both rootView and container in the
                                // returned instance.
                                final ConstraintLayout constraintLayout = (ConstraintLayout)view;
                                id = ViewIds.fabOverlay;
                                final View fabOverlay = ViewBindings.findChildViewById(view, id);
                                if (fabOverlay != null) {
                                    id = ViewIds.fabMenuContainer;
                                    final FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, id);
                                    if (frameLayout2 != null) {
                                        id = ViewIds.fabButton6;
                                        final FloatingActionButton floatingActionButton6 = ViewBindings.findChildViewById(view, id);
                                        if (floatingActionButton6 != null) {
                                            return new FabMenuBinding(constraintLayout, floatingActionButton, floatingActionButton2, floatingActionButton3, frameLayout, floatingActionButton4, floatingActionButton5, constraintLayout, fabOverlay, frameLayout2, floatingActionButton6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last value assigned above, which is the id whose lookup returned null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Passing false to the inflater keeps attaching under the b flag, while a non-null viewGroup
     * still supplies the root's layout params. When b is true, viewGroup must be non-null.
     */
    public static FabMenuBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.fabMenuLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so if a required child is absent the exception is thrown
        // while the view is already in viewGroup.
        return bind(inflate);
    }
}
