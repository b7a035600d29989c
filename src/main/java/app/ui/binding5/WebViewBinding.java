/*
 * Binds Layout.web: a ConstraintLayout root holding one required WebView, which bind finds or
 * reports as missing by its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final WebView webView;

    public WebViewBinding(ConstraintLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is used for layout params only. The root is added by hand when attachToParent
        // is true, and that needs a non-null parent.
        View root = inflater.inflate(Layout.web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View rootView) {
        // A single lookup needs no labeled block; the id is named directly in the message.
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, ResourceIds.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(ResourceIds.webView)));
        }

        // Runs only once the WebView is found. A root of another type throws ClassCastException.
        return new WebViewBinding((ConstraintLayout) rootView, webView);
    }
}
