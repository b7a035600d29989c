/*
 * Binds the profile scroll layout, whose root is a NestedScrollView. The layout holds fifteen
 * required children, including another NestedScrollView, three Barriers and a RecyclerView.
 * inflate creates the tree detached, optionally adds it to the parent, and passes it to bind. bind
 * walks the fifteen lookups in a fixed order and casts the root after the eleventh. It returns a
 * binding with all seventeen fields non-null, or throws naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the profile scroll layout.*/
public final class ProfileScrollBinding implements ViewBinding{
    /** The Root layout*/
    public final NestedScrollView root;

    /**
     * One of three Barrier helpers held by the binding; each is a view found by ID like the other
     * children.
     */
    public final Barrier topBarrier;

    /**
     * A second NestedScrollView found below root; it is a separate object from root and container.
     */
    public final NestedScrollView innerScroll;

    public final TextView headlineText;

    public final TextView bodyText;

    /**
     * Typed only as View, so the lookup succeeds whatever class the layout uses for this child.
     */
    public final View divider;

    public final Barrier middleBarrier;

    public final ImageView avatarImage;

    public final TextView captionText;

    public final ImageView badgeImage;

    public final Barrier bottomBarrier;

    public final RecyclerView recyclerView;

    /**
     * Same object as root, assigned from the one cast in bind.
     */
    public final NestedScrollView container;

    public final TextView footerText;

    public final ImageView startImage;

    public final ImageView endImage;

    public final TextView hintText;


    /**
     * Seventeen positional parameters, with several TextView, ImageView, Barrier and
     * NestedScrollView entries next to each other. A misordered call compiles and binds the wrong
     * views, so the order must match the field list.
     */
    public ProfileScrollBinding(
        NestedScrollView root,
        Barrier topBarrier,
        NestedScrollView innerScroll,
        TextView headlineText,
        TextView bodyText,
        View divider,
        Barrier middleBarrier,
        ImageView avatarImage,
        TextView captionText,
        ImageView badgeImage,
        Barrier bottomBarrier,
        RecyclerView recyclerView,
        NestedScrollView container,
        TextView footerText,
        ImageView startImage,
        ImageView endImage,
        TextView hintText
    ){
        this.root          = root;
        this.topBarrier    = topBarrier;
        this.innerScroll   = innerScroll;
        this.headlineText  = headlineText;
        this.bodyText      = bodyText;
        this.divider       = divider;
        this.middleBarrier = middleBarrier;
        this.avatarImage   = avatarImage;
        this.captionText   = captionText;
        this.badgeImage    = badgeImage;
        this.bottomBarrier = bottomBarrier;
        this.recyclerView  = recyclerView;
        this.container     = container;
        this.footerText    = footerText;
        this.startImage    = startImage;
        this.endImage      = endImage;
        this.hintText      = hintText;
    }

    @Override
    public NestedScrollView getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static ProfileScrollBinding bind(View view){
        // id is set before every lookup and only read on failure, so it always names the child
        // whose check failed. For example, if the first five children are found but middleBarrier
        // is missing, the sixth check fails with id equal to Ids.middleBarrier.
        int id = Ids.topBarrier;
        final Barrier topBarrier = (Barrier)ViewBindings.findChildViewById(view, id);

        if (topBarrier != null){
            id = Ids.innerScroll;
            final NestedScrollView innerScroll = (NestedScrollView)ViewBindings.findChildViewById(view, id);

            if (innerScroll != null){
                id = Ids.headlineText;
                final TextView headlineText = (TextView)ViewBindings.findChildViewById(view, id);

                if (headlineText != null){
                    id = Ids.bodyText;
                    final TextView bodyText = (TextView)ViewBindings.findChildViewById(view, id);

                    if (bodyText != null){
                        id = Ids.divider;
                        // No cast here, so any view with this ID passes the null check.
                        final View divider = ViewBindings.findChildViewById(view, id);

                        if (divider != null){
                            id = Ids.middleBarrier;
                            final Barrier middleBarrier = (Barrier)ViewBindings.findChildViewById(view, id);

                            if (middleBarrier != null){
                                id = Ids.avatarImage;
                                final ImageView avatarImage = (ImageView)ViewBindings.findChildViewById(view, id);

                                if (avatarImage != null){
                                    id = Ids.captionText;
                                    final TextView captionText = (TextView)ViewBindings.findChildViewById(view, id);

                                    if (captionText != null){
                                        id = Ids.badgeImage;
                                        final ImageView badgeImage = (ImageView)ViewBindings.findChildViewById(view, id);

                                        if (badgeImage != null){
                                            id = Ids.bottomBarrier;
                                            final Barrier bottomBarrier = (Barrier)ViewBindings.findChildViewById(view, id);

                                            if (bottomBarrier != null){
                                                id = Ids.recyclerView;
                                                final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);

                                                if (recyclerView != null){
                                                    // Reached only after eleven children are found. A
                                                    // root that is not a NestedScrollView throws
                                                    // ClassCastException here, before footerText and the
                                                    // later children are looked up.
                                                    final NestedScrollView root = (NestedScrollView)view;
                                                    final NestedScrollView container = root;
                                                    // The last four lookups run after the cast; a
                                                    // failure among them still leaves the matching id
                                                    // for the message.
                                                    id = Ids.footerText;
                                                    final TextView footerText = (TextView)ViewBindings.findChildViewById(view, id);

                                                    if (footerText != null){
                                                        id = Ids.startImage;
                                                        final ImageView startImage = (ImageView)ViewBindings.findChildViewById(view, id);

                                                        if (startImage != null){
                                                            id = Ids.endImage;
                                                            final ImageView endImage = (ImageView)ViewBindings.findChildViewById(view, id);

                                                            if (endImage != null){
                                                                id = Ids.hintText;
                                                                final TextView hintText = (TextView)ViewBindings.findChildViewById(view, id);

                                                                if (hintText != null){
                                                                    // Arguments follow the constructor's parameter order
                                                                    // exactly, with container passed as a second
                                                                    // reference to root.
                                                                    return new ProfileScrollBinding(
                                                                        root, topBarrier, innerScroll, headlineText, bodyText,
                                                                        divider, middleBarrier, avatarImage, captionText,
                                                                        badgeImage, bottomBarrier, recyclerView, container,
                                                                        footerText, startImage, endImage, hintText
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shared exit for all fifteen failed checks; getResourceName turns the int id into the
        // resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static ProfileScrollBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // With attachToRoot false, inflate returns the NestedScrollView root rather than parent,
        // which is the view bind casts.
        final View view = inflater.inflate(Layouts.profileScroll, parent, false);

        // Manual attachment keeps the returned view unchanged. When attach is true, parent must be
        // non-null because addView is called on it.
        if (attach) parent.addView(view);
        return bind(view);
    }
}
