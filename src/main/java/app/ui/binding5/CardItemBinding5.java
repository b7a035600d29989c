package app.ui.binding5;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a section card that is itself the clickable container (TextSectionsBinding's first
 * section): root and container are the same CardView.
 */
public final class CardItemBinding5 implements ViewBinding {
    public final CardView root;
    public final CardView container;

    public CardItemBinding5(CardView root, CardView container) {
        this.root = root;
        this.container = container;
    }

    public static CardItemBinding5 bind(View rootView) {
        CardView root = (CardView) rootView;
        return new CardItemBinding5(root, root);
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
