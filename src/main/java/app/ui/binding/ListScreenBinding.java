/*
 * Binds a screen whose ConstraintLayout root contains a RecyclerView and a SwipeRefreshLayout.
 * inflate creates it from StringIds.listScreen. bind finds both children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout root;

    public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = rootView;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int i;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.recyclerView);
        if (list != null) {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, ViewIds.swipeRefresh);
            if (refreshLayout != null) {
                return new ListScreenBinding((ConstraintLayout) rootView, list, refreshLayout);
            }
            i = ViewIds.swipeRefresh;
        } else {
            i = ViewIds.recyclerView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
