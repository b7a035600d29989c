/*
 * Binds a settings layout holding a title, a switch and a list so callers get typed references to
 * those views. inflate builds the view tree without attaching it, adds it to the parent only when
 * asked, and then hands it to bind. bind looks up the four required children by id in a fixed
 * order. It either returns a binding with all of them present or throws naming the first id it
 * could not find.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.res.LayoutIds;
import app.res.LayoutRes;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A slim class which simply contains a reference to the views in a layout file and allows access to them.
 */
public final class SwitchListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchMaterial switchView;

    @NonNull
    public final TextView titleView;

    public SwitchListBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
            @NonNull SwitchMaterial switchView, @NonNull TextView titleView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.switchView = switchView;
        this.titleView = titleView;
    }

    /**
     * Inflates the layout, optionally attaches it to the parent and binds its views.
     */
    @NonNull
    public static SwitchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflating with attach set to false keeps the returned view as the layout root rather
        // than the parent, and the manual addView below does the attaching.
        final View view = inflater.inflate(LayoutRes.switchList, parent, false);
        if (attachToRoot) {
            // The parent must be non-null whenever attachToRoot is true, or this call throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * This is where the checking for non-null views happens.
     */
    @NonNull
    public static SwitchListBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the exception names the missing view; if the
        // recycler view is absent, id still equals LayoutIds.recyclerView at the throw.
        int id = LayoutIds.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = LayoutIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = LayoutIds.switchView;
                SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
                if (switchView != null) {
                    id = LayoutIds.titleView;
                    TextView titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        // The cast requires the layout's root view to be a ConstraintLayout; any
                        // other type throws ClassCastException here.
                        return new SwitchListBinding((ConstraintLayout) rootView, contentLayout, recyclerView, switchView, titleView);
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null, since every successful path
        // returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root view of the bound layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
