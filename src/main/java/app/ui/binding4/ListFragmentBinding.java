/*
 * Gives typed access to the list_fragment layout: a ConstraintLayout root with a content Group, an
 * icon, a title, a RecyclerView and a ProgressBar. inflate creates the view and hands it to bind.
 * bind resolves five children in a fixed order and throws naming the first missing one. The root
 * serves as both rootView and container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

public final class ListFragmentBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Group contentGroup;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final ProgressBar progress;
    public final RecyclerView list;
    public final TextView title;

    /**
     * The arguments follow bind's lookup order, with the root first and again as the sixth
     * argument.
     */
    public ListFragmentBinding(ConstraintLayout constraintLayout, Group group, ImageView imageView, TextView textView, RecyclerView recyclerView, ConstraintLayout constraintLayout2, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.contentGroup = group;
        this.icon = imageView;
        this.title = textView;
        this.list = recyclerView;
        this.container = constraintLayout2;
        this.progress = progressBar;
    }

    /**
     * The lookups run in the order group, icon, title, recycler, progress, each nested under the
     * previous success. n holds the id being searched, so a missing progress bar produces a
     * message naming list_progress.
     */
    public static ListFragmentBinding bind(View view) {
        int n = IdRes.list_content_group;
        Group group = (Group)ViewBindings.findChildViewById(view, n);
        if (group != null) {
            n = IdRes.list_icon;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, n);
            if (imageView != null) {
                n = IdRes.list_title;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
                if (textView != null) {
                    n = IdRes.list_recycler;
                    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, n);
                    if (recyclerView != null) {
                        // The root is cast only after the RecyclerView is found, so a missing
                        // earlier child is reported before the root type is checked. The same
                        // object is then passed as both rootView and container.
                        ConstraintLayout constraintLayout = (ConstraintLayout)view;
                        n = IdRes.list_progress;
                        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, n);
                        if (progressBar != null) {
                            return new ListFragmentBinding(constraintLayout, group, imageView, textView, recyclerView, constraintLayout, progressBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static ListFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // The parent supplies layout params without attaching. addView runs only when bl is true,
        // and a null viewGroup then throws.
        View view = layoutInflater.inflate(LayoutRes.list_fragment, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return ListFragmentBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
