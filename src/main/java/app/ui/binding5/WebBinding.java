/*
 * Gives typed access to the web layout: a toolbar and a WebView under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind finds the toolbar view and wraps it in a
 * CardImageBinding, then finds the WebView. If either id finds no view, it throws a
 * NullPointerException that names that id.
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

/** Binds the views of the {@link Layout#web} layout. */
public final class WebBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Binding produced by CardImageBinding.bind from the view with id toolbar, not the toolbar view
   * itself.
   */
  public final CardImageBinding toolbarBinding;

  public final WebView webView;

  public WebBinding(ConstraintLayout rootView, CardImageBinding toolbarBinding, WebView webView) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated root; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(Layout.web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the WebView lookup, and nothing here catches exceptions, so anything thrown
      // while binding the toolbar propagates out first.
      CardImageBinding toolbarBinding = CardImageBinding.bind(toolbar);

      id = ResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Cast only after both lookups succeed; a root of another type gives ClassCastException.
      return new WebBinding((ConstraintLayout) rootView, toolbarBinding, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
