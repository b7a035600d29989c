/*
 * Binds a loading layout built from DrawableIds.loadingView, whose ConstraintLayout root holds one
 * ProgressBar under ViewIds.loadingProgress. bind checks for that single child and then wraps the
 * root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.DrawableIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding du layout de chargement.
 */
public final class LoadingViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Never null when the binding is built through bind.
     */
    public final ProgressBar progressBar;

    public LoadingViewBinding(ConstraintLayout root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Adds the view to parent only when attachToParent is true; passing true with a null parent
     * makes parent.addView throw.
     */
    public static LoadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.loadingView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws NullPointerException naming the resource when ViewBindings.findChildViewById yields null for the progress bar
     * id. The root must be a ConstraintLayout or the cast fails.
     */
    public static LoadingViewBinding bind(View view) {
        int id = ViewIds.loadingProgress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // Reached only after the progress bar lookup has succeeded.
        return new LoadingViewBinding((ConstraintLayout) view, progressBar);
    }
}
