/*
 * Binds a ConstraintLayout-rooted layout that contains a frame, a scroll view, a web view and a
 * progress bar. `inflate` inflates LayoutIds.scrollWeb and forwards the root to `bind`. `bind`
 * requires all four children and looks them up in that order. A missing child stops binding with
 * an exception that names its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class ScrollWebBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar progressBar;
    public ScrollWebBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameContainer, @NonNull ScrollView scrollView, @NonNull WebView webView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.scrollView = scrollView;
        this.webView = webView;
        this.progressBar = progressBar;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ScrollWebBinding bind(@NonNull final View view) {
        // Each reassignment keeps id equal to the view being sought, so the exception at the end
        // names whichever lookup returned null.
        int id = ViewIds.frameContainer;
        final FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = ViewIds.scrollView;
            final ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView != null) {
                id = ViewIds.webView;
                final WebView webView = ViewBindings.findChildViewById(view, id);
                if (webView != null) {
                    // The progress bar is found through the loadingIndicator id. The view carrying
                    // that id must be a ProgressBar, or the assignment throws ClassCastException.
                    id = ViewIds.loadingIndicator;
                    final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        // The root is cast here only after all children exist; a root that is not
                        // a ConstraintLayout throws ClassCastException.
                        return new ScrollWebBinding((ConstraintLayout)view, frameLayout, scrollView, webView, progressBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static ScrollWebBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // The parent is used only for layout parameters at this point. Adding the view happens
        // below and needs a non-null viewGroup when attachToParent is true.
        final View inflate = layoutInflater.inflate(LayoutIds.scrollWeb, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
