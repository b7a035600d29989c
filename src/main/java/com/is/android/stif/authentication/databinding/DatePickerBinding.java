/*
 * Binds the date_picker layout, a LinearLayout root holding day, month and year NumberPickers and
 * an inner LinearLayout with id parent. inflate builds the tree detached, optionally adds it to
 * the given parent and passes the root to bind. bind finds the four children in the order day,
 * month, parent, year and throws a NullPointerException naming the first one missing.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.stif.authentication.R;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker day;

  @NonNull
  public final NumberPicker month;

  /**
   * A child view whose id is parent, unrelated to the ViewGroup argument of inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final NumberPicker year;

  private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker day,
      @NonNull NumberPicker month, @NonNull LinearLayout parent, @NonNull NumberPicker year) {
    this.rootView = rootView;
    this.day = day;
    this.month = month;
    this.parent = parent;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added afterwards, so bind receives the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Breaking out of this block skips construction and leaves id naming the lookup that failed.
    missingId: {
      id = R.id.day;
      NumberPicker day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      NumberPicker month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.parent;
      // Only views below the root are searched, so this id must be on a child, not on the root
      // itself.
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.year;
      NumberPicker year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type throws ClassCastException.
      return new DatePickerBinding((LinearLayout) rootView, day, month, parent, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
