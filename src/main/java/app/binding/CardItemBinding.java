package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the card item layout.*/
public final class CardItemBinding implements ViewBinding{
    /** The Root layout*/
    public final CardView root;

    public final View divider;

    public final TextView header;

    public final RecyclerView recyclerView;

    public final CardView container;


    /**
     * Stores arguments as given. When built by bind, root and container are the same CardView.
     */
    public CardItemBinding(
        CardView root,
        View divider,
        TextView header,
        RecyclerView recyclerView,
        CardView container
    ){
        this.root         = root;
        this.divider      = divider;
        this.header       = header;
        this.recyclerView = recyclerView;
        this.container    = container;
    }

    @Override
    public CardView getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static CardItemBinding bind(View view){
        // Kept as a plain View with no cast, so any view type under this ID is accepted.
        int id = Ids.divider;
        final View divider = ViewBindings.findChildViewById(view, id);

        if (divider != null){
            id = Ids.header;
            final TextView header = (TextView)ViewBindings.findChildViewById(view, id);

            if (header != null){
                id = Ids.recyclerView;
                final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);

                if (recyclerView != null){
                    // The cast runs only after all three children are found. A wrong root type
                    // with a missing child reports the child.
                    final CardView root = (CardView)view;
                    final CardView container = root;
                    return new CardItemBinding(
                        root, divider, header, recyclerView, container
                    );
                }
            }
        }

        // Reached only when a lookup returned null, and id names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static CardItemBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // Inflated unattached and added only when attach is true. bind runs after adding.
        final View view = inflater.inflate(Layouts.cardItem, parent, false);

        if (attach) parent.addView(view);
        return bind(view);
    }
}
