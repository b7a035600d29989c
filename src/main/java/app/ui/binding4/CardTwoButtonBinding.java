/*
 * Gives typed access to a card holding a text between two image buttons. inflate builds the view
 * tree and passes it to bind. bind looks up the primary button, the text and the secondary button
 * by id and wraps them with the root card in a holder of final fields. A missing child stops
 * binding with a NullPointerException naming its id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardTwoButtonBinding implements ViewBinding {
    public final MaterialCardView root;

    public final AppCompatImageButton primaryButton;

    public final TextView text;

    public final AppCompatImageButton secondaryButton;

    /**
     * primaryButton and secondaryButton share a type, so swapping them in a positional call
     * compiles and binds each click target to the other button.
     */
    public CardTwoButtonBinding(MaterialCardView root,
                                AppCompatImageButton primaryButton,
                                TextView text,
                                AppCompatImageButton secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.text = text;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Lookups run in the order primary, text, secondary, so the first missing id in that order is
     * the one reported. The root is cast to MaterialCardView only after all three lookups succeed.
     */
    public static CardTwoButtonBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.primaryButton;
        AppCompatImageButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.secondaryButton;
        AppCompatImageButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardTwoButtonBinding((MaterialCardView) rootView,
                primaryButton,
                text,
                secondaryButton);
    }

    /**
     * Inflates unattached so parent only supplies layout params, then adds the view when attach is
     * true; a null parent on that path fails in addView.
     */
    public static CardTwoButtonBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.card_two_button, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
