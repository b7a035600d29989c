/*
 * Gives typed references to the views of a layout that holds a WebView inside a
 * SwipeRefreshLayout, along with a progress view, a text view and a Group, under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind. bind looks up every
 * required child by id and builds the binding only when each lookup succeeds, otherwise throwing
 * with the first missing id's name.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group mainContentGroup;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final SwipeRefreshLayout wvSwipe;

  /**
   * Parameters and fields are assigned in the same order that bind passes them.
   */
  public WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull Group mainContentGroup,
      @NonNull SpinKitView progressView, @NonNull TextView titleText,
      @NonNull WebView webView, @NonNull SwipeRefreshLayout wvSwipe) {
    this.rootView = rootView;
    this.mainContentGroup = mainContentGroup;
    this.progressView = progressView;
    this.titleText = titleText;
    this.webView = webView;
    this.wvSwipe = wvSwipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below, and only when
    // requested, in which case parent must be non-null.
    View root = inflater.inflate(Layout.C0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks to the throw below with id still holding the failed id. For example, a
    // layout without a ResourceIds.Ba child passes the first three lookups and then reports Ba.
    missingId: {
      id = ResourceIds.P5;
      Group mainContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainContentGroup == null) {
        break missingId;
      }

      id = ResourceIds.a7;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.e7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Ba;
      // The assignment casts the found view to WebView. A view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ResourceIds.Ca;
      SwipeRefreshLayout wvSwipe = ViewBindings.findChildViewById(rootView, id);
      if (wvSwipe == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This is reached only
      // after all five children have been found.
      return new WebPageBinding((ConstraintLayout) rootView, mainContentGroup, progressView,
          titleText, webView, wvSwipe);
    }
    // getResourceName resolves the failed id for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
