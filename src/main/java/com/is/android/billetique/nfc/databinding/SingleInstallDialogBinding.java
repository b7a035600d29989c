/*
 * Holds typed references to the root ConstraintLayout of single_install_dialog and its eight
 * required children. inflate always inflates without attaching, so the parent only lends layout
 * parameters. It adds the root itself when attachToParent is true and then passes it to bind. bind
 * looks up each child by id and either builds the binding or throws before any field is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class SingleInstallDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomMessage;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportType;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topCorner;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private SingleInstallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomMessage, @NonNull TextView description,
      @NonNull MaterialButton finish, @NonNull ImageView imageView5, @NonNull ImageView supportIcon,
      @NonNull TextView supportType, @NonNull TextView title, @NonNull ImageView topCorner) {
    this.rootView = rootView;
    this.bottomMessage = bottomMessage;
    this.description = description;
    this.finish = finish;
    this.imageView5 = imageView5;
    this.supportIcon = supportIcon;
    this.supportType = supportType;
    this.title = title;
    this.topCorner = topCorner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleInstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the root lacks parent layout parameters until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleInstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the parent's layout params; with
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.single_install_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleInstallDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the view that was
    // not found. Example: if finish is absent, the first two lookups succeed, id becomes
    // R.id.finish, and the exception names that resource.
    missingId: {
      id = R.id.bottom_message;
      TextView bottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.finish;
      MaterialButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.support_icon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_type;
      TextView supportType = ViewBindings.findChildViewById(rootView, id);
      if (supportType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_corner;
      ImageView topCorner = ViewBindings.findChildViewById(rootView, id);
      if (topCorner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new SingleInstallDialogBinding((ConstraintLayout) rootView, bottomMessage, description,
          finish, imageView5, supportIcon, supportType, title, topCorner);
    }
    // If the id has no resource entry, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
