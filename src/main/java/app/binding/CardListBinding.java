/*
 * Turns the card list layout into a set of typed child view references, built either from an
 * existing view through bind or from a fresh inflation through inflate. inflate builds the tree
 * unattached, optionally adds it to the parent, then passes it to bind. bind looks up each
 * required child in a fixed order and either returns a binding whose fields are all non-null or
 * throws. container and root are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the card list layout.*/
public final class CardListBinding implements ViewBinding{
    /** The Root layout*/
    public final ConstraintLayout root;

    public final CoordinatorLayout coordinator;

    public final MaterialCardView topCard;

    /**
     * Refers to the ViewStub object found at bind time. Once a ViewStub is inflated it removes
     * itself from its parent, so this field never points at the content the stub produces.
     */
    public final ViewStub stub;

    public final RecyclerView cardRecycler;

    public final MaterialCardView bottomCard;

    public final ImageView cardImage;

    /**
     * Alias of root, taken from the same cast in bind, so the two fields always hold one view.
     */
    public final ConstraintLayout container;

    public final View overlay;


    /**
     * Stores whatever it is given without checks; only bind guarantees non-null children taken
     * from one layout.
     */
    public CardListBinding(
        ConstraintLayout root,
        CoordinatorLayout coordinator,
        MaterialCardView topCard,
        ViewStub stub,
        RecyclerView cardRecycler,
        MaterialCardView bottomCard,
        ImageView cardImage,
        ConstraintLayout container,
        View overlay
    ){
        this.root         = root;
        this.coordinator  = coordinator;
        this.topCard      = topCard;
        this.stub         = stub;
        this.cardRecycler = cardRecycler;
        this.bottomCard   = bottomCard;
        this.cardImage    = cardImage;
        this.container    = container;
        this.overlay      = overlay;
    }

    @Override
    public ConstraintLayout getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static CardListBinding bind(View view){
        // id is reassigned before every lookup, so after a failed check it still holds the missing
        // view's ID. For example, if topCard is absent, the second check fails with id equal to
        // Ids.topCard, and the message names that resource.
        int id = Ids.coordinator;
        final CoordinatorLayout coordinator = (CoordinatorLayout)ViewBindings.findChildViewById(view, id);

        if (coordinator != null){
            id = Ids.topCard;
            final MaterialCardView topCard = (MaterialCardView)ViewBindings.findChildViewById(view, id);

            if (topCard != null){
                id = Ids.stub;
                final ViewStub stub = (ViewStub)ViewBindings.findChildViewById(view, id);

                if (stub != null){
                    id = Ids.cardRecycler;
                    final RecyclerView cardRecycler = (RecyclerView)ViewBindings.findChildViewById(view, id);

                    if (cardRecycler != null){
                        id = Ids.bottomCard;
                        final MaterialCardView bottomCard = (MaterialCardView)ViewBindings.findChildViewById(view, id);

                        if (bottomCard != null){
                            id = Ids.cardImage;
                            final ImageView cardImage = (ImageView)ViewBindings.findChildViewById(view, id);

                            if (cardImage != null){
                                // The root cast runs only after six children have been found. A
                                // root of another type therefore raises ClassCastException here
                                // instead of the missing-view exception.
                                final ConstraintLayout root = (ConstraintLayout)view;
                                final ConstraintLayout container = root;
                                id = Ids.overlay;
                                final View overlay = ViewBindings.findChildViewById(view, id);

                                // overlay is looked up last, after the cast, so its absence leaves
                                // id at Ids.overlay for the message below.
                                if (overlay != null){
                                    return new CardListBinding(
                                        root, coordinator, topCard, stub, cardRecycler, bottomCard, cardImage, container, overlay
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed null check falls through to this line. getResourceName turns the numeric id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static CardListBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is the view bind expects; parent still supplies layout params. When attach is true,
        // parent must be non-null because addView is called on it.
        final View view = inflater.inflate(Layouts.cardList, parent, false);

        if (attach) parent.addView(view);
        return bind(view);
    }
}
