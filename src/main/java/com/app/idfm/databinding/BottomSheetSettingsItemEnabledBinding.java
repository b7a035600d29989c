/*
 * Binds the enabled settings item layout: a MaterialCardView root with a header text, a delete
 * button and a reorder button. The inflate overloads build the tree from
 * R.layout.bottom_sheet_settings_item_enabled and pass it to bind. bind resolves the three
 * children by id and throws, naming the first missing id, if any is absent.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.card.MaterialCardView;

public final class BottomSheetSettingsItemEnabledBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton delete;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageButton reorder;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private BottomSheetSettingsItemEnabledBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton delete, @NonNull TextView header,
      @NonNull AppCompatImageButton reorder) {
    this.rootView = rootView;
    this.delete = delete;
    this.header = header;
    this.reorder = reorder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsItemEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item without a parent; the caller attaches getRoot wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingsItemEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the card and not parent, which bind
    // requires; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_settings_item_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsItemEnabledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      AppCompatImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.reorder;
      AppCompatImageButton reorder = ViewBindings.findChildViewById(rootView, id);
      if (reorder == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new BottomSheetSettingsItemEnabledBinding((MaterialCardView) rootView, delete, header,
          reorder);
    }
    // getResourceName gives a readable package:type/entry name for the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
