/*
 * Binds the disabled settings item layout, whose root is a MaterialCardView holding a header text,
 * an add button and a ConstraintLayout Barrier. inflate creates the tree from
 * R.layout.bottom_sheet_settings_item_disabled and hands it to bind. bind finds the three children
 * by id and fails with the resource name of the first one absent.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.card.MaterialCardView;

public final class BottomSheetSettingsItemDisabledBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton add;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, but it is looked up by id
   * like the others, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier addBarrier;

  @NonNull
  public final TextView header;

  private BottomSheetSettingsItemDisabledBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton add, @NonNull Barrier addBarrier, @NonNull TextView header) {
    this.rootView = rootView;
    this.add = add;
    this.addBarrier = addBarrier;
    this.header = header;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsItemDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingsItemDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the card itself rather than parent; attaching happens
    // afterwards through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_settings_item_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsItemDisabledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      AppCompatImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addBarrier;
      Barrier addBarrier = ViewBindings.findChildViewById(rootView, id);
      if (addBarrier == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new BottomSheetSettingsItemDisabledBinding((MaterialCardView) rootView, add,
          addBarrier, header);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
