/*
 * Binds sign_sepa_webview_fragment: a FrameLayout root with a SwipeRefreshLayout and a WebView,
 * found by id in that order. inflate hands the new root to bind, and the first id that finds no
 * view is named in a NullPointerException, so a constructed binding holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * View binding for sign_sepa_webview_fragment: the bank's SEPA mandate signature page.
 */
public final class SignSepaWebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only bound here; no refresh listener or refreshing state is set on it by this class.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView webView;

  private SignSepaWebviewFragmentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignSepaWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached because inflate with attachToParent true would return the parent rather
    // than the layout's root.
    View root = inflater.inflate(R.layout.sign_sepa_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignSepaWebviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: either lookup that fails breaks out to the single throw below, with id
    // naming that view.
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new SignSepaWebviewFragmentBinding((FrameLayout) rootView, refreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
