/*
 * Binds a screen layout whose CoordinatorLayout root holds a RecyclerView and a title text.
 * inflate builds it from DrawableIds.recyclerScreen. bind looks up ViewIds.recyclerList, casts the
 * root, then looks up ViewIds.infoText, and throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources6.DrawableIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding d'un layout avec RecyclerView.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final RecyclerView recyclerView;
    /**
     * Holds the same CoordinatorLayout as root.
     */
    public final CoordinatorLayout container;
    public final TextView title;

    public RecyclerScreenBinding(CoordinatorLayout root, RecyclerView recyclerView, CoordinatorLayout container,
                                 TextView title) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.container = container;
        this.title = title;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates unattached and adds the view only when asked, so bind receives the screen root;
     * true with a null parent throws in addView.
     */
    public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.recyclerScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerScreenBinding bind(View view) {
        int id = ViewIds.recyclerList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            // The root is cast after the list is found but before the title lookup. A wrong root
            // type therefore throws ClassCastException even if the title is missing.
            CoordinatorLayout container = (CoordinatorLayout) view;
            id = ViewIds.infoText;
            // The sheet title shares ViewIds.infoText with the detail sheet footer and the
            // transport card subtitle.
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new RecyclerScreenBinding(container, recyclerView, container, title);
            }
        }
        // id is ViewIds.recyclerList if the list was missing, otherwise ViewIds.infoText.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
