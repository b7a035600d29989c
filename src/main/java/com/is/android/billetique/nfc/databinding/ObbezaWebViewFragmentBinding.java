/*
 * Binds obbeza_web_view_fragment. Both inflate paths go through bind, which checks the text view,
 * the WebView and the SpinKitView progress view in that order. It builds the object only when all
 * three are present, and otherwise names the first missing one in a NullPointerException.
 */
package com.is.android.billetique.nfc.databinding;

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
import com.is.android.billetique.nfc.R;

/**
 * Typed references to the three views with ids in obbeza_web_view_fragment, held under a ScrollView
 * root.
 */
public final class ObbezaWebViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final WebView obbezaWebView;

  @NonNull
  public final SpinKitView obbezaWebviewProgress;

  private ObbezaWebViewFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull WebView obbezaWebView,
      @NonNull SpinKitView obbezaWebviewProgress) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.obbezaWebView = obbezaWebView;
    this.obbezaWebviewProgress = obbezaWebviewProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the view passed to bind, cast to ScrollView.
    return rootView;
  }

  @NonNull
  public static ObbezaWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObbezaWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens just when attachToParent is true,
    // and a non-null parent is then required.
    View root = inflater.inflate(R.layout.obbeza_web_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObbezaWebViewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If both the web view and the progress view are missing, only obbeza_web_view is reported,
      // because lookups stop at the first miss.
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_web_view;
      WebView obbezaWebView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaWebView == null) {
        break missingId;
      }

      id = R.id.obbeza_webview_progress;
      SpinKitView obbezaWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (obbezaWebviewProgress == null) {
        break missingId;
      }

      // The WebView is stored as found. This binding does no WebView setup, so settings and page
      // loading are left to the code that uses it.
      return new ObbezaWebViewFragmentBinding((ScrollView) rootView, appCompatTextView, obbezaWebView,
          obbezaWebviewProgress);
    }
    // Converts the id of the first missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
