/*
 * Gives typed access to a ConstraintLayout holding a floating action button and a material button.
 * This class offers only bind, so callers must pass it a view tree that is already inflated. The
 * root is stored as both root and container.
 */
package app.ui.binding4;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabButtonBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout container;

    public final MaterialButton button;

    public final FloatingActionButton fab;

    /**
     * The constructor takes fab before container, which differs from the field order. Its views
     * have distinct types, though, so a swapped argument would not compile.
     */
    public FabButtonBinding(ConstraintLayout root,
                            FloatingActionButton fab,
                            ConstraintLayout container,
                            MaterialButton button) {
        this.root = root;
        this.fab = fab;
        this.container = container;
        this.button = button;
    }

    public static FabButtonBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.fab;
        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
        if (fab == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This cast sits between the two lookups. A missing fab is reported before a root of the
        // wrong type, and the action button lookup runs only after the cast succeeds.
        ConstraintLayout container = (ConstraintLayout) rootView;
        id = resources.IdRes.actionButton;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new FabButtonBinding(container,
                fab,
                container,
                button);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
