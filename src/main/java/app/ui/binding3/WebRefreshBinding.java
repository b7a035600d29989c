/*
 * Binds a RelativeLayout-rooted layout that contains a web view and a swipe-to-refresh container.
 * `inflate` builds the tree from LayoutIds.webRefresh, then binds it. `bind` requires both
 * children and finds them in that order. A missing child stops binding with an exception that
 * names its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class WebRefreshBinding implements ViewBinding
{
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    public WebRefreshBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.webView = webView;
        this.refreshLayout = refreshLayout;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static WebRefreshBinding bind(@NonNull final View view) {
        int id = ViewIds.webView;
        final WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView != null) {
            // The refresh container is looked up by the loadingIndicator id, so the view carrying
            // that id in this layout must be a SwipeRefreshLayout, or the assignment throws
            // ClassCastException.
            id = ViewIds.loadingIndicator;
            final SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);
            if (swipeRefreshLayout != null) {
                // The root is cast only after both children exist, so a missing child is reported
                // before a wrong root type.
                return new WebRefreshBinding((RelativeLayout)view, webView, swipeRefreshLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static WebRefreshBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(LayoutIds.webRefresh, viewGroup, false);
        // Needs a non-null viewGroup when attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
