/*
 * Gives typed access to the views of the sav_purchase_analysis_fragment layout, whose root is a
 * ScrollView. These include cancel and retry buttons, an error header and description, two images,
 * a spinner with its group and text, and a title. inflate creates the view tree and hands it to
 * bind. bind looks up each required child by id in a fixed order and builds the holder only when
 * every lookup succeeds. The first missing id stops the search and is reported by resource name in
 * a NullPointerException. No data is bound; callers set text, visibility and listeners on the
 * public fields.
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

public final class SavPurchaseAnalysisFragmentBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cancelButton;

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

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final AppCompatTextView title;

  private SavPurchaseAnalysisFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancelButton, @NonNull ConstraintLayout container,
      @NonNull View divider, @NonNull AppCompatTextView genericErrorDescription,
      @NonNull AppCompatTextView genericErrorHeader, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAlert, @NonNull SpinKitView progress,
      @NonNull Group progressGroup, @NonNull AppCompatTextView progressText,
      @NonNull MaterialButton retryButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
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
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SavPurchaseAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavPurchaseAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent, so bind receives
    // the ScrollView. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sav_purchase_analysis_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavPurchaseAnalysisFragmentBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block each failed lookup breaks out with id still holding the id that was
    // not found, and only a full pass reaches the return.
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById searches below rootView, so each view may sit at any depth inside it.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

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
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_group;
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

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other view type passed to bind throws
      // ClassCastException here.
      return new SavPurchaseAnalysisFragmentBinding((ScrollView) rootView, cancelButton, container,
          divider, genericErrorDescription, genericErrorHeader, image, imageAlert, progress,
          progressGroup, progressText, retryButton, title);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
