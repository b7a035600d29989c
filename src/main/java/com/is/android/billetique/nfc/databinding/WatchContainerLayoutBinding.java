/*
 * Wraps an inflated watch container layout, whose root is a ConstraintLayout, and exposes its text
 * and image children as typed fields. Both inflate overloads end in bind, which looks up each
 * required child by ID below the root and builds the instance. If a child is not found, binding
 * stops with an exception that names that ID. getRoot returns the same root view that bind
 * received, and that view also fills watchParentContainer.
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

import com.is.android.billetique.nfc.R;

public final class WatchContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatImageView imagePhone;

  @NonNull
  public final AppCompatImageView imagePhoneBackground;

  @NonNull
  public final AppCompatImageView imagePhoneBar;

  @NonNull
  public final AppCompatTextView reloadText;

  @NonNull
  public final ConstraintLayout watchParentContainer;

  /**
   * Private so that instances come only from bind, after every child lookup has succeeded; each
   * argument is stored as passed.
   */
  private WatchContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatImageView imagePhone,
      @NonNull AppCompatImageView imagePhoneBackground, @NonNull AppCompatImageView imagePhoneBar,
      @NonNull AppCompatTextView reloadText, @NonNull ConstraintLayout watchParentContainer) {
    this.rootView = rootView;
    this.appCompatTextView4 = appCompatTextView4;
    this.imagePhone = imagePhone;
    this.imagePhoneBackground = imagePhoneBackground;
    this.imagePhoneBar = imagePhoneBar;
    this.reloadText = reloadText;
    this.watchParentContainer = watchParentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params from the
    // parent and still return the layout's own root. Attachment, when asked for, happens on the
    // next line, so bind always receives that root and never the parent.
    View root = inflater.inflate(R.layout.watch_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the ID
    // being searched. For example, if image_phone is absent, id equals R.id.image_phone when the
    // block exits.
    missingId: {
      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = R.id.image_phone;
      AppCompatImageView imagePhone = ViewBindings.findChildViewById(rootView, id);
      if (imagePhone == null) {
        break missingId;
      }

      id = R.id.image_phone_background;
      AppCompatImageView imagePhoneBackground = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoneBackground == null) {
        break missingId;
      }

      id = R.id.image_phone_bar;
      AppCompatImageView imagePhoneBar = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoneBar == null) {
        break missingId;
      }

      id = R.id.reload_text;
      AppCompatTextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      // The root view is itself the container, so one object fills both rootView and
      // watchParentContainer; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout watchParentContainer = (ConstraintLayout) rootView;

      return new WatchContainerLayoutBinding((ConstraintLayout) rootView, appCompatTextView4,
          imagePhone, imagePhoneBackground, imagePhoneBar, reloadText, watchParentContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
