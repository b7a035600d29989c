/*
 * Binds the refreshable list layout: a ComposeView, a constraint Group, a message text, an image,
 * a content ConstraintLayout, a RecyclerView and a SwipeRefreshLayout, all held under a
 * ConstraintLayout root. inflate inflates the layout detached, adds it to the parent on request,
 * and calls bind. bind checks the seven children in order and casts the root only when building
 * the result. A returned binding therefore never holds a null field; otherwise the exception names
 * the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the refreshable list layout.*/
public final class RefreshListBinding implements ViewBinding{
    /** The Root layout*/
    public final ConstraintLayout root;

    /**
     * A ComposeView lets Compose UI be placed inside this view hierarchy, and it is found by ID
     * like any other child.
     */
    public final ComposeView composeView;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so hiding this
     * one view can hide several at once.
     */
    public final Group contentGroup;

    public final TextView messageText;

    public final AppCompatImageView imageView;

    /**
     * A nested ConstraintLayout found below root, distinct from the root itself.
     */
    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    /**
     * Looked up as a child of root, so the refresh container sits inside the root ConstraintLayout
     * rather than being the root.
     */
    public final SwipeRefreshLayout swipeRefresh;


    /**
     * Stores references unchecked; only bind ensures they are non-null.
     */
    public RefreshListBinding(
        ConstraintLayout root,
        ComposeView composeView,
        Group contentGroup,
        TextView messageText,
        AppCompatImageView imageView,
        ConstraintLayout contentLayout,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefresh
    ){
        this.root          = root;
        this.composeView   = composeView;
        this.contentGroup  = contentGroup;
        this.messageText   = messageText;
        this.imageView     = imageView;
        this.contentLayout = contentLayout;
        this.recyclerView  = recyclerView;
        this.swipeRefresh  = swipeRefresh;
    }

    @Override
    public ConstraintLayout getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static RefreshListBinding bind(View view){
        // id changes before each lookup so a failure reports the child just searched. For example,
        // with composeView and contentGroup found but messageText absent, id holds Ids.messageText
        // at the throw.
        int id = Ids.composeView;
        final ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(view, id);

        if (composeView != null){
            id = Ids.contentGroup;
            final Group contentGroup = (Group)ViewBindings.findChildViewById(view, id);

            if (contentGroup != null){
                id = Ids.messageText;
                final TextView messageText = (TextView)ViewBindings.findChildViewById(view, id);

                if (messageText != null){
                    id = Ids.imageView;
                    final AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);

                    if (imageView != null){
                        id = Ids.contentLayout;
                        final ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);

                        if (contentLayout != null){
                            id = Ids.recyclerView;
                            final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);

                            if (recyclerView != null){
                                id = Ids.swipeRefresh;
                                final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, id);

                                if (swipeRefresh != null){
                                    // The root cast happens inline, after all seven children are
                                    // found. A root of another type raises ClassCastException
                                    // here, not the missing-view exception.
                                    return new RefreshListBinding(
                                        (ConstraintLayout)view, composeView, contentGroup, messageText, imageView, contentLayout, recyclerView, swipeRefresh
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check ends here; the message carries the resource name of the current id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static RefreshListBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // attachToRoot is false so inflate returns the layout root, not parent; bind relies on
        // receiving that root.
        final View view = inflater.inflate(Layouts.refreshList, parent, false);

        // When attach is true, parent must be non-null, since addView is called on it.
        if (attach) parent.addView(view);
        return bind(view);
    }
}
