/*
 * Binds the nl_dortazo_info_fragment layout, rooted at a ConstraintLayout, to typed fields for its
 * ten required child views. The inflate methods build the tree, optionally attach it to a parent
 * and pass it to bind. bind checks each id in a fixed order, throws for the first one missing, and
 * otherwise hands all views to the private constructor, which just stores them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

/**
 * View binding for nl_dortazo_info_fragment, rooted at a ConstraintLayout. Every public field
 * is non-null because bind refuses to build an instance with any required view missing.
 */
public final class LanlaLinInfoFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout before it is stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton detailButton;

  @NonNull
  public final View divider;

  /**
   * Guidelines are looked up like any other view, so they are required too, and a layout without
   * them cannot be bound.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imagePresentation;

  @NonNull
  public final ImageView smartphone;

  @NonNull
  public final MaterialButton subscriptionButton;

  @NonNull
  public final TextView zoneDescription;

  @NonNull
  public final TextView zoneTitle;

  /**
   * Assigns without checks. Several parameters share a type (two MaterialButtons, two Guidelines,
   * two ImageViews, three TextViews), so their order must match bind's call exactly.
   */
  private LanlaLinInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton detailButton, @NonNull View divider, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView header,
      @NonNull ImageView imagePresentation, @NonNull ImageView smartphone,
      @NonNull MaterialButton subscriptionButton, @NonNull TextView zoneDescription,
      @NonNull TextView zoneTitle) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.imagePresentation = imagePresentation;
    this.smartphone = smartphone;
    this.subscriptionButton = subscriptionButton;
    this.zoneDescription = zoneDescription;
    this.zoneTitle = zoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static LanlaLinInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanlaLinInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated ConstraintLayout, not the parent; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.nl_dortazo_info_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null. Attaching
      // happens before bind, so a view that fails to bind stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with detail_button present and divider absent, the block is left with id set to
   * R.id.divider, and the exception names that id. guideline_end and the later ids are never
   * checked.
   */
  @NonNull
  public static LanlaLinInfoFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the first missing one can be reported.
    int id;
    // The block only ends by returning on success, so falling out of it always means some lookup
    // gave null.
    missingId: {
      id = R.id.detail_button;
      MaterialButton detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_presentation;
      ImageView imagePresentation = ViewBindings.findChildViewById(rootView, id);
      if (imagePresentation == null) {
        break missingId;
      }

      id = R.id.smartphone;
      ImageView smartphone = ViewBindings.findChildViewById(rootView, id);
      if (smartphone == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      MaterialButton subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.zone_description;
      TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescription == null) {
        break missingId;
      }

      id = R.id.zone_title;
      TextView zoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoneTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
      // child lookups have passed.
      return new LanlaLinInfoFragmentBinding((ConstraintLayout) rootView, detailButton,
          divider, guidelineEnd, guidelineStart, header, imagePresentation, smartphone,
          subscriptionButton, zoneDescription, zoneTitle);
    }
    // The resource name is fetched only on this failure path, to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
