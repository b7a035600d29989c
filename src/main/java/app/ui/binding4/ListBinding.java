/*
 * Gives typed access to the list layout, a LinearLayout root holding one RecyclerView. inflate
 * builds the view and passes it to bind, which returns a binding only when the RecyclerView
 * exists.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

public final class ListBinding
implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView list;

    public ListBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.list = recyclerView;
    }

    /**
     * With the single lookup, n is always linear_list when the exception is built. The root cast
     * runs only after the RecyclerView is found.
     */
    public static ListBinding bind(View view) {
        int n = IdRes.linear_list;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, n);
        if (recyclerView != null) {
            return new ListBinding((LinearLayout)view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static ListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // attachToRoot is false, so the view is added only when bl is true, and viewGroup must
        // then be non-null.
        View view = layoutInflater.inflate(LayoutRes.list, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return ListBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
