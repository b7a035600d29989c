/*
 * Wraps a settings row that hosts a RecyclerView inside a FrameLayout and exposes both as fields.
 * inflate creates the row, attaches it to parent only on request, and calls bind. bind requires
 * the list child and casts the root to FrameLayout.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Typed handles for settings_nested_list: the settings list's nested row: a list of round buttons. */
public final class NestedListBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * No adapter or layout manager is set here. The caller must supply both before any item is
     * shown.
     */
    public final RecyclerView list;

    private NestedListBinding(FrameLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static NestedListBinding bind(View rootView) {
        RecyclerView list = ViewBindings.findChildViewById(rootView, com.is.android.R.id.list);
        if (list == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.list));
        return new NestedListBinding((FrameLayout) rootView, list);
    }

    public static NestedListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated unattached so that bind receives this row's FrameLayout and not the parent.
        View root = inflater.inflate(com.is.android.R.layout.settings_nested_list, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
