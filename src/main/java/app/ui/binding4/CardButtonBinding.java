/*
 * Gives typed access to the card-with-button layout. inflate builds the view tree and passes it to
 * bind. bind looks up the button, the barrier and the label by resource id and stores them with
 * the root card in a holder whose fields are public and final. If a child is absent, bind throws a
 * NullPointerException naming the first missing id, so it never returns a holder with a null child
 * field.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardButtonBinding implements ViewBinding {
    public final MaterialCardView root;

    public final AppCompatImageButton button;

    public final Barrier barrier;

    public final TextView label;

    public CardButtonBinding(MaterialCardView root,
                             AppCompatImageButton button,
                             Barrier barrier,
                             TextView label) {
        this.root = root;
        this.button = button;
        this.barrier = barrier;
        this.label = label;
    }

    /**
     * The label field is read from the id named text. The cast of the root to MaterialCardView
     * happens only after all three lookups succeed, so a missing child is reported before a root
     * of the wrong type. Each lookup's generic result is checked against the declared type at the
     * assignment, so a view of another class under one of these ids fails with ClassCastException
     * there.
     */
    public static CardButtonBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.button;
        AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.text;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardButtonBinding((MaterialCardView) rootView,
                button,
                barrier,
                label);
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params. When
     * attach is true the view is added by hand afterwards, and a null parent then fails in
     * addView. A missing child surfaces as the NullPointerException thrown by bind.
     */
    public static CardButtonBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.card_button, parent, false);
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
