/*
 * Binds the webPage layout, a ScrollView holding a title text view, a WebView and a SpinKitView
 * loader. inflate creates the tree and calls bind, which finds the three children by id and
 * throws, naming the first absent one, if any lookup fails.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class WebPageBinding3 implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SpinKitView loader;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final WebView webview;

  /**
   * Parameters run title, webview, loader, unlike the field order, and bind passes them in that
   * order.
   */
  public WebPageBinding3(@NonNull ScrollView rootView, @NonNull AppCompatTextView title,
      @NonNull WebView webview, @NonNull SpinKitView loader) {
    this.rootView = rootView;
    this.loader = loader;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent by hand so bind receives the ScrollView, not parent.
    View root = inflater.inflate(Layout.webPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding3 bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the three lookups; e.g. with webview absent the exception
    // names webview, and webLoader is never checked.
    missingId: {
      id = ResourceIds.webTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = ResourceIds.webLoader;
      SpinKitView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new WebPageBinding3((ScrollView) rootView, title, webview, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
