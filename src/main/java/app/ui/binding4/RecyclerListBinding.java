/*
 * Gives typed access to the recycler_list layout, a ConstraintLayout root holding one
 * RecyclerView. inflate builds the view and passes it to bind. bind returns a binding only when
 * the RecyclerView is present and throws otherwise.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

public final class RecyclerListBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView list;

    public RecyclerListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.list = recyclerView;
    }

    /**
     * With only one lookup, the exception message always names recycler_list. The cast to
     * ConstraintLayout runs after the lookup succeeds and throws ClassCastException for any other
     * root type.
     */
    public static RecyclerListBinding bind(View view) {
        int n = IdRes.recycler_list;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, n);
        if (recyclerView != null) {
            return new RecyclerListBinding((ConstraintLayout)view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // attachToRoot is false, so the view joins viewGroup only through addView when bl is true,
        // and viewGroup must then be non-null.
        View view = layoutInflater.inflate(LayoutRes.recycler_list, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return RecyclerListBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
