/*
 * Maps the item detail layout onto eight typed child fields plus root. inflate creates the tree
 * without attaching it, adds it to the parent only on request, and then delegates to bind. bind
 * checks seven children in a fixed order and casts the root last, so a returned binding has every
 * field set. When a child is missing, bind throws with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the item detail layout.*/
public final class ItemDetailBinding implements ViewBinding{
    /** The Root layout*/
    public final ConstraintLayout root;

    public final AppCompatTextView nameText;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView detailText;

    /**
     * A ConstraintLayout Barrier is itself a view in the hierarchy, so it is looked up and
     * null-checked like the text and image children.
     */
    public final Barrier textBarrier;

    public final AppCompatImageView itemImage;

    public final AppCompatTextView infoText;

    public final AppCompatTextView extraText;

    /**
     * Same object as root, assigned from the single cast in bind.
     */
    public final ConstraintLayout container;


    /**
     * Parameters are positional, and several share the AppCompatTextView type. Swapping two of
     * them in a call would still compile but would bind the wrong views.
     */
    public ItemDetailBinding(
        ConstraintLayout root,
        AppCompatTextView nameText,
        AppCompatTextView descriptionText,
        AppCompatTextView detailText,
        Barrier textBarrier,
        AppCompatImageView itemImage,
        AppCompatTextView infoText,
        AppCompatTextView extraText,
        ConstraintLayout container
    ){
        this.root            = root;
        this.nameText        = nameText;
        this.descriptionText = descriptionText;
        this.detailText      = detailText;
        this.textBarrier     = textBarrier;
        this.itemImage       = itemImage;
        this.infoText        = infoText;
        this.extraText       = extraText;
        this.container       = container;
    }

    @Override
    public ConstraintLayout getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static ItemDetailBinding bind(View view){
        // Each step sets id before its lookup, so id always names the child that failed. For
        // example, with nameText through detailText present but textBarrier missing, id holds
        // Ids.textBarrier when the exception is built.
        int id = Ids.nameText;
        final AppCompatTextView nameText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);

        if (nameText != null){
            id = Ids.descriptionText;
            final AppCompatTextView descriptionText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);

            if (descriptionText != null){
                id = Ids.detailText;
                final AppCompatTextView detailText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);

                if (detailText != null){
                    id = Ids.textBarrier;
                    final Barrier textBarrier = (Barrier)ViewBindings.findChildViewById(view, id);

                    if (textBarrier != null){
                        id = Ids.itemImage;
                        final AppCompatImageView itemImage = (AppCompatImageView)ViewBindings.findChildViewById(view, id);

                        if (itemImage != null){
                            id = Ids.infoText;
                            final AppCompatTextView infoText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);

                            if (infoText != null){
                                id = Ids.extraText;
                                final AppCompatTextView extraText = (AppCompatTextView)ViewBindings.findChildViewById(view, id);

                                if (extraText != null){
                                    // The cast is reached only after all seven children are found.
                                    // A root that is not a ConstraintLayout fails here with
                                    // ClassCastException.
                                    final ConstraintLayout root = (ConstraintLayout)view;
                                    final ConstraintLayout container = root;
                                    return new ItemDetailBinding(
                                        root, nameText, descriptionText, detailText, textBarrier, itemImage, infoText, extraText, container
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shared exit for all seven failed checks; the message uses the resource name of the last
        // id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static ItemDetailBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // attachToRoot is false so that inflate returns the inflated root, not parent; bind needs
        // that root.
        final View view = inflater.inflate(Layouts.itemDetail, parent, false);

        // Adding the view manually keeps the return value of inflate unchanged. parent must be
        // non-null whenever attach is true.
        if (attach) parent.addView(view);
        return bind(view);
    }
}
