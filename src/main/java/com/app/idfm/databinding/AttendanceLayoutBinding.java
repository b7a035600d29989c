/*
 * Gives callers typed references to the attendance layout's root FlexboxLayout and six views
 * inside it. Both inflate overloads build the view tree from R.layout.attendance_layout and pass
 * it to bind. bind looks up each required child by id, in a fixed order. It then either builds the
 * holder or throws an exception naming the first id it could not find. bind also works on an
 * existing view tree of the same shape that was inflated elsewhere, since it only needs the root
 * view.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind through the private constructor, so each field is set once and
 * holds a non-null view after construction.
 */
public final class AttendanceLayoutBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot, which returns it with its concrete
   * FlexboxLayout type.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final LinearLayout attendanceActionsLayout;

  @NonNull
  public final ImageView attendanceIconLevel;

  @NonNull
  public final TextView attendanceIconText;

  @NonNull
  public final MaterialButton confirmAttendanceButton;

  @NonNull
  public final MaterialButton fixAttendanceButton;

  @NonNull
  public final AppCompatImageView symbol;

  private AttendanceLayoutBinding(@NonNull FlexboxLayout rootView,
      @NonNull LinearLayout attendanceActionsLayout, @NonNull ImageView attendanceIconLevel,
      @NonNull TextView attendanceIconText, @NonNull MaterialButton confirmAttendanceButton,
      @NonNull MaterialButton fixAttendanceButton, @NonNull AppCompatImageView symbol) {
    this.rootView = rootView;
    this.attendanceActionsLayout = attendanceActionsLayout;
    this.attendanceIconLevel = attendanceIconLevel;
    this.attendanceIconText = attendanceIconText;
    this.confirmAttendanceButton = confirmAttendanceButton;
    this.fixAttendanceButton = fixAttendanceButton;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is the receiver of addView.
   */
  @NonNull
  public static AttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root view; asking the
    // inflater to attach would make it return parent instead, and bind would then search the wrong
    // tree. Passing parent still lets the inflater create layout params that fit it.
    View root = inflater.inflate(R.layout.attendance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attendance_actions_layout;
      LinearLayout attendanceActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceActionsLayout == null) {
        break missingId;
      }

      id = R.id.attendance_icon_level;
      ImageView attendanceIconLevel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceIconLevel == null) {
        break missingId;
      }

      id = R.id.attendance_icon_text;
      TextView attendanceIconText = ViewBindings.findChildViewById(rootView, id);
      if (attendanceIconText == null) {
        break missingId;
      }

      id = R.id.confirm_attendance_button;
      MaterialButton confirmAttendanceButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAttendanceButton == null) {
        break missingId;
      }

      id = R.id.fix_attendance_button;
      MaterialButton fixAttendanceButton = ViewBindings.findChildViewById(rootView, id);
      if (fixAttendanceButton == null) {
        break missingId;
      }

      id = R.id.symbol;
      AppCompatImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // The cast requires the root to be a FlexboxLayout; a tree with another root type throws
      // ClassCastException here even when all six children were found.
      return new AttendanceLayoutBinding((FlexboxLayout) rootView, attendanceActionsLayout,
          attendanceIconLevel, attendanceIconText, confirmAttendanceButton, fixAttendanceButton,
          symbol);
    }
    // Reached only through a break: getResourceName turns the numeric id into its
    // package:type/entry name, so when only the symbol view is absent the message ends in
    // id/symbol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
