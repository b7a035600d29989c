/*
 * Holds direct references to the views of the idfm_info_dialog layout, so they are looked up once
 * at bind time rather than on each use. Both inflate overloads end in bind, which checks that
 * every required child exists before it builds the object. The constructor is private, so bind is
 * the only way to get an instance. The root handed to bind must be a ConstraintLayout, and getRoot
 * returns it.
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

public final class IdfmInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animation;

  @NonNull
  public final TextView body;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialButton primaryAction;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  private IdfmInfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animation,
      @NonNull TextView body, @NonNull Guideline endGuideline, @NonNull MaterialButton primaryAction,
      @NonNull Guideline startGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.animation = animation;
    this.body = body;
    this.endGuideline = endGuideline;
    this.primaryAction = primaryAction;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdfmInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and then added by hand, because
    // LayoutInflater returns the parent rather than the layout root when it attaches, and bind
    // needs the layout root. Passing parent still lets the XML layout params be resolved. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.idfm_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // All six views are required. The first lookup that returns null ends the block, so the later
    // lookups and the constructor are skipped.
    missingId: {
      id = R.id.animation;
      ImageView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.primaryAction;
      MaterialButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new IdfmInfoDialogBinding((ConstraintLayout) rootView, animation, body, endGuideline,
          primaryAction, startGuideline, title);
    }
    // Example: if body is absent, id still holds R.id.body here, and getResourceName turns it into
    // the resource name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
