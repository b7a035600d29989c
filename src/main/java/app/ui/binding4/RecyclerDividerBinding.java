/*
 * Binds a ConstraintLayout holding a required RecyclerView and a separator view. inflate builds
 * the tree and calls bind. bind looks up both children by id and casts the root last. A missing
 * child stops binding with a NullPointerException that names its id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerDividerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView list;

    public final View separator;

    public RecyclerDividerBinding(ConstraintLayout root,
                                  RecyclerView list,
                                  View separator) {
        this.root = root;
        this.list = list;
        this.separator = separator;
    }

    public static RecyclerDividerBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.recyclerView;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The separator field is read from the id divider. It is typed as a plain View, so any
        // view class at that id is accepted.
        id = resources.IdRes.divider;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast happens only after both lookups succeed, so a missing child is reported
        // before a root of the wrong type.
        return new RecyclerDividerBinding((ConstraintLayout) rootView,
                list,
                separator);
    }

    /**
     * Inflates unattached so parent only supplies layout params, then adds the view when attach is
     * true. A null parent on that path fails in addView.
     */
    public static RecyclerDividerBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.recycler_divider, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
