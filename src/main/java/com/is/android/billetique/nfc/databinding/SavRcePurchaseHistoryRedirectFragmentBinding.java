/*
 * Holds typed references to the eleven child views of the
 * sav_rce_purchase_history_redirect_fragment layout, whose root is a ScrollView. The inflate
 * overloads inflate the layout without attaching it and delegate to bind. bind resolves each child
 * by id in a fixed order and returns an immutable holder. The holder exposes a progress spinner
 * with its text and group, a generic error header, description and alert image, and a retry
 * button. If any of these views is absent, bind stops at the first one and throws a
 * NullPointerException naming its resource.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class SavRcePurchaseHistoryRedirectFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView genericErrorDescription;

  @NonNull
  public final AppCompatTextView genericErrorHeader;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final AppCompatTextView savTitle;

  private SavRcePurchaseHistoryRedirectFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull AppCompatTextView genericErrorDescription,
      @NonNull AppCompatTextView genericErrorHeader, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAlert, @NonNull SpinKitView progress,
      @NonNull Group progressGroup, @NonNull AppCompatTextView progressText,
      @NonNull MaterialButton retryButton, @NonNull AppCompatTextView savTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.genericErrorDescription = genericErrorDescription;
    this.genericErrorHeader = genericErrorHeader;
    this.image = image;
    this.imageAlert = imageAlert;
    this.progress = progress;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.retryButton = retryButton;
    this.savTitle = savTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SavRcePurchaseHistoryRedirectFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for a view with no parent; the result is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavRcePurchaseHistoryRedirectFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only supplies layout params, and
    // attachToParent true requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.sav_rce_purchase_history_redirect_fragment, parent, false
    );
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavRcePurchaseHistoryRedirectFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after an early exit, it identifies the first view that
    // could not be found.
    int id;
    // Any null lookup breaks out of this labeled block, skips construction and reaches the
    // exception after it.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.generic_error_description;
      AppCompatTextView genericErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (genericErrorDescription == null) {
        break missingId;
      }

      id = R.id.generic_error_header;
      AppCompatTextView genericErrorHeader = ViewBindings.findChildViewById(rootView, id);
      if (genericErrorHeader == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_alert;
      AppCompatImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.progress;
      // findChildViewById returns its result typed to the variable, so a view of another class
      // under this id makes the assignment throw ClassCastException rather than break out of the
      // block.
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_group;
      // A ConstraintLayout Group is itself a View with an id, so it is looked up like the others
      // even though it only drives the visibility of the views it references.
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.sav_title;
      AppCompatTextView savTitle = ViewBindings.findChildViewById(rootView, id);
      if (savTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails here with
      // a ClassCastException.
      return new SavRcePurchaseHistoryRedirectFragmentBinding((ScrollView) rootView, container,
          divider, genericErrorDescription, genericErrorHeader, image, imageAlert, progress,
          progressGroup, progressText, retryButton, savTitle);
    }
    // Example: if retry_button is missing, all earlier lookups succeed, id is left at
    // R.id.retry_button, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
