/*
 * Holds direct references to the nine views of sav_pending_operation_fragment and its
 * ConstraintLayout root, with no data binding or variables. Both inflate overloads end in bind.
 * bind looks each required id up under the root in a fixed order and stops at the first one that
 * is absent, reporting its resource name in a NullPointerException. A binding is built only once
 * every view has been found, so none of the public fields is null.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

/**
 * View binding for sav_pending_operation_fragment: the pending operation screen, with a loading state.
 */
public final class SavPendingOperationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarOne;

  @NonNull
  public final AppCompatImageView avatarTwo;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Private, so every instance goes through bind and its checks.
   */
  private SavPendingOperationFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatarOne, @NonNull AppCompatImageView avatarTwo, @NonNull AppCompatTextView captionText, @NonNull ConstraintLayout container, @NonNull AppCompatTextView footerText, @NonNull SpinKitView loading, @NonNull AppCompatTextView loadingText, @NonNull MaterialButton secondaryButton, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.captionText = captionText;
    this.container = container;
    this.footerText = footerText;
    this.loading = loading;
    this.loadingText = loadingText;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavPendingOperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavPendingOperationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, and attaching is done by
    // hand below. For that reason parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sav_pending_operation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavPendingOperationFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the first missing view.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the error path. For
    // example, if avatar_one is present but avatar_two is not, id holds avatar_two's id and the
    // found avatarOne is discarded.
    missingId: {
      id = R.id.avatar_one;
      AppCompatImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.avatar_two;
      AppCompatImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.loading;
      SpinKitView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_text;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here even when every id was found.
      return new SavPendingOperationFragmentBinding((ConstraintLayout) rootView, avatarOne, avatarTwo, captionText, container, footerText, loading, loadingText, secondaryButton, subtitleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
