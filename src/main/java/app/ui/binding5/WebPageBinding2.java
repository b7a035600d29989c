/*
 * Binds a page layout whose root is a ScrollView. The page contains two included card layouts and
 * a web view. inflate builds the tree without attaching it, optionally attaches it, and calls
 * bind. bind finds each include's root by id and wraps it in a nested binding of its own type. It
 * then takes the root itself as scrollView and looks up the web view. A missing id stops bind with
 * an exception naming it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class WebPageBinding2 implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * toolbar and footer are nested bindings of two different types, each built by its own class's
   * bind from the included view.
   */
  @NonNull
  public final CardItemBinding toolbar;

  @NonNull
  public final CardItemBinding4 footer;

  /**
   * Same object as rootView; it is set by casting the root, not by an id lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WebView webView;

  public WebPageBinding2(@NonNull ScrollView rootView, @NonNull CardItemBinding toolbar,
      @NonNull CardItemBinding4 footer, @NonNull ScrollView scrollView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.footer = footer;
    this.scrollView = scrollView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so bind receives the page root.
    View root = inflater.inflate(Layout.web_page, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.toolbar_include;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This method does not catch exceptions from the nested bind; they propagate instead of
      // producing the message below.
      CardItemBinding binding_toolbar = CardItemBinding.bind(toolbar);

      id = ResourceIds.footer_include;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CardItemBinding4 binding_footer = CardItemBinding4.bind(footer);

      // findChildViewById only searches below the root, so the root is taken by cast, and no null
      // check is needed.
      ScrollView scrollView = (ScrollView) rootView;

      id = ResourceIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both casts are of the same object, so if this one runs, the earlier cast for scrollView
      // has already succeeded.
      return new WebPageBinding2((ScrollView) rootView, binding_toolbar, binding_footer, scrollView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
