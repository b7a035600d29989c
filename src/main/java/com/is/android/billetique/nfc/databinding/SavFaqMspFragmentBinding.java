/*
 * View binding for a help screen that holds a recycler view of links, a provider icon and hint, a
 * loading text with a spinner, and an included toolbar. inflate creates the hierarchy, optionally
 * attaches it to a parent, and delegates to bind. bind resolves each child by id in a fixed order
 * and builds the binding only when all six are present. The toolbar is wrapped in its own binding
 * so that its children are reachable through this one.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.is.android.billetique.nfc.R;

public final class SavFaqMspFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView helpUrlsRecyclerView;

  @NonNull
  public final AppCompatImageView icStifProvider;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final AppCompatTextView stifProviderHint;

  /**
   * Binding of the included toolbar layout, rather than a raw view.
   */
  @NonNull
  public final ToolbarHeaderLayoutBinding toolbar;

  private SavFaqMspFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView helpUrlsRecyclerView, @NonNull AppCompatImageView icStifProvider,
      @NonNull TextView loadingText, @NonNull SpinKitView progress,
      @NonNull AppCompatTextView stifProviderHint, @NonNull ToolbarHeaderLayoutBinding toolbar) {
    this.rootView = rootView;
    this.helpUrlsRecyclerView = helpUrlsRecyclerView;
    this.icStifProvider = icStifProvider;
    this.loadingText = loadingText;
    this.progress = progress;
    this.stifProviderHint = stifProviderHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavFaqMspFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavFaqMspFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sav_faq_msp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavFaqMspFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first missing view. id then holds that
    // view's id, so the error names only the first absent view even when several are missing.
    missingId: {
      id = R.id.help_urls_recycler_view;
      RecyclerView helpUrlsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (helpUrlsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ic_stif_provider;
      AppCompatImageView icStifProvider = ViewBindings.findChildViewById(rootView, id);
      if (icStifProvider == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progress;
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.stif_provider_hint;
      AppCompatTextView stifProviderHint = ViewBindings.findChildViewById(rootView, id);
      if (stifProviderHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because ToolbarHeaderLayoutBinding.bind handles the included
      // layout's root type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call can itself throw if the toolbar layout lacks one of its required children.
      ToolbarHeaderLayoutBinding binding_toolbar = ToolbarHeaderLayoutBinding.bind(toolbar);

      return new SavFaqMspFragmentBinding((ConstraintLayout) rootView, helpUrlsRecyclerView,
          icStifProvider, loadingText, progress, stifProviderHint, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
