/*
 * Binds a ConstraintLayout whose only required child is a RecyclerView. inflate builds it from
 * StringIds.recyclerList, and bind returns a binding only when the child with ViewIds.recyclerView
 * is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout root;

    public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list) {
        this.root = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.recyclerView);
        if (list != null) {
            return new RecyclerListBinding((ConstraintLayout) rootView, list);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.recyclerView)));
    }
}
