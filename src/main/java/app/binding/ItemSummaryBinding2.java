/*
 * Binds the item summary layout: eight typed references plus the root, resolved once so callers
 * avoid repeated lookups. inflate builds the tree detached, optionally attaches it, and hands it
 * to bind. bind checks five children, casts the root, then checks two more. It returns a fully
 * populated binding or throws naming the missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the item summary layout.*/
public final class ItemSummaryBinding2 implements ViewBinding{
    /** The Root layout*/
    public final ConstraintLayout root;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView dateText;

    public final TextView amountText;

    /**
     * A Barrier is a view, so it is found and null-checked the same way as the text fields.
     */
    public final Barrier summaryBarrier;

    /**
     * Alias of root; bind assigns both from one cast.
     */
    public final ConstraintLayout container;

    public final TextView noteText;

    public final TextView statusText;

    /**
     * Stores the given references unchecked; callers that build the binding directly must supply
     * non-null views themselves.
     */
    public ItemSummaryBinding2(
        ConstraintLayout root,
        TextView labelText,
        TextView valueText,
        TextView dateText,
        TextView amountText,
        Barrier summaryBarrier,
        ConstraintLayout container,
        TextView noteText,
        TextView statusText
    ){
        this.root           = root;
        this.labelText      = labelText;
        this.valueText      = valueText;
        this.dateText       = dateText;
        this.amountText     = amountText;
        this.summaryBarrier = summaryBarrier;
        this.container      = container;
        this.noteText       = noteText;
        this.statusText     = statusText;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast when they use the root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static ItemSummaryBinding2 bind(View view){
        // id is updated before each lookup, so a failure reports the child just searched. For
        // example, if valueText is missing, the second check fails with id equal to Ids.valueText.
        int id = Ids.labelText;
        final TextView labelText = (TextView)ViewBindings.findChildViewById(view, id);

        if (labelText != null){
            id = Ids.valueText;
            final TextView valueText = (TextView)ViewBindings.findChildViewById(view, id);

            if (valueText != null){
                id = Ids.dateText;
                final TextView dateText = (TextView)ViewBindings.findChildViewById(view, id);

                if (dateText != null){
                    id = Ids.amountText;
                    final TextView amountText = (TextView)ViewBindings.findChildViewById(view, id);

                    if (amountText != null){
                        id = Ids.summaryBarrier;
                        final Barrier summaryBarrier = (Barrier)ViewBindings.findChildViewById(view, id);

                        if (summaryBarrier != null){
                            // The root is cast in the middle of the sequence. If the root is not a
                            // ConstraintLayout, ClassCastException is thrown even when noteText or
                            // statusText would also be missing.
                            final ConstraintLayout root = (ConstraintLayout)view;
                            final ConstraintLayout container = root;
                            id = Ids.noteText;
                            final TextView noteText = (TextView)ViewBindings.findChildViewById(view, id);

                            // Checked after the cast; a missing noteText leaves id at
                            // Ids.noteText.
                            if(noteText != null){
                                id = Ids.statusText;
                                final TextView statusText = (TextView)ViewBindings.findChildViewById(view, id);

                                if(statusText != null){
                                    return new ItemSummaryBinding2(
                                        root, labelText, valueText, dateText, amountText, summaryBarrier, container, noteText, statusText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Single failure exit; getResourceName converts the failing id into a readable resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static ItemSummaryBinding2 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // inflate is called with attachToRoot false so it returns the summary root itself rather
        // than parent.
        final View view = inflater.inflate(Layouts.itemSummary, parent, false);

        if(attach) parent.addView(view);
        return bind(view);
    }
}
