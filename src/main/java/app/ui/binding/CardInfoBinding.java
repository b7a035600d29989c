/*
 * Holds typed references to the views of one card layout: a LinearLayout root that contains a
 * CardView, an AppCompatImageView, an ImageView and two TextViews. inflate builds the view tree
 * from the layout named by StringIds.cardInfoLayout, attaches it to a parent if asked, and hands
 * it to bind. bind looks up each child by id and builds an instance only when all five are found.
 * A caller that already holds the inflated view can call bind directly. The fields are final and
 * set once, so each instance stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class CardInfoBinding implements ViewBinding
{
    public final LinearLayout rootView;
    public final CardView cardView;
    public final AppCompatImageView cardImage;
    public final ImageView cardIcon;
    public final TextView cardTitle;
    public final TextView cardSubtitle;
    
    /**
     * Stores the references as given, with no checks; bind is the path that guarantees each one is
     * non-null.
     */
    public CardInfoBinding(final LinearLayout rootView, final CardView cardView, final AppCompatImageView cardImage, final ImageView cardIcon, final TextView cardTitle, final TextView cardSubtitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.cardImage = cardImage;
        this.cardIcon = cardIcon;
        this.cardTitle = cardTitle;
        this.cardSubtitle = cardSubtitle;
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Lookups run in field order and stop at the first null, so when several views are absent only
     * the first one is named. For example, if both cardIcon and cardSubtitle are absent, only
     * cardIcon is reported. The root is cast to LinearLayout only in the final constructor call,
     * so a root of another type throws ClassCastException, but only after all five lookups
     * succeed.
     */
    public static CardInfoBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.cardView;
        final CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = ViewIds.cardImage;
            final AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = ViewIds.cardIcon;
                final ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.cardTitle;
                    final TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = ViewIds.cardSubtitle;
                        final TextView textView2 = ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            return new CardInfoBinding((LinearLayout)view, cardView, appCompatImageView, imageView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached on any failed lookup; getResourceName turns the id of the view that was not
        // found into a readable name for the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies the root's layout
     * params, then adds the view by hand when b is true. When b is true, viewGroup must be
     * non-null because addView is called on it.
     */
    public static CardInfoBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.cardInfoLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
