package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the scrollable list layout.*/
public final class ScrollListBinding implements ViewBinding{
    /** The Root layout*/
    public final ScrollView root;

    public final AppCompatImageView imageView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;


    public ScrollListBinding(
        ScrollView root,
        AppCompatImageView imageView,
        ConstraintLayout contentLayout,
        RecyclerView recyclerView
    ){
        this.root          = root;
        this.imageView     = imageView;
        this.contentLayout = contentLayout;
        this.recyclerView  = recyclerView;
    }

    @Override
    public ScrollView getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static ScrollListBinding bind(View view){
        // id is updated before each lookup, so the throw names the first missing child in this
        // order.
        int id = Ids.imageView;
        final AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);

        if (imageView != null){
            id = Ids.contentLayout;
            final ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);

            if (contentLayout != null){
                id = Ids.recyclerView;
                final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);

                if (recyclerView != null){
                    // The ScrollView cast runs only after all three children are found. A wrong
                    // root type with a missing child reports the child.
                    return new ScrollListBinding(
                        (ScrollView)view, imageView, contentLayout, recyclerView
                    );
                }
            }
        }

        // Reached only when a lookup returned null, with id naming that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static ScrollListBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // Inflated unattached and added only when attach is true. A null parent with attach true
        // fails at addView.
        final View view = inflater.inflate(Layouts.scrollList, parent, false);

        if (attach) parent.addView(view);
        return bind(view);
    }
}
