/*
 * Binds a ConstraintLayout holding a title, a subtitle and a RecyclerView list. inflate builds the
 * tree from the text_recycler layout and passes it to bind. bind looks up each child by id in that
 * order and casts the root last. It throws a NullPointerException naming the first id not found.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRecyclerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView title;

    public final TextView subtitle;

    public final RecyclerView list;

    public TextRecyclerBinding(ConstraintLayout root,
                               TextView title,
                               TextView subtitle,
                               RecyclerView list) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.list = list;
    }

    public static TextRecyclerBinding bind(View rootView) {
        int id;

        // Check bindings
        id = resources.IdRes.text;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = resources.IdRes.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // title and subtitle are both TextView, so a positional swap in this constructor call
        // would compile and show each text in the other's place.
        return new TextRecyclerBinding((ConstraintLayout) rootView,
                title,
                subtitle,
                list);
    }

    /**
     * Inflates unattached so parent only provides layout params, and adds the view when attach is
     * true. A null parent on that path fails in addView.
     */
    public static TextRecyclerBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.text_recycler, parent, false);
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
