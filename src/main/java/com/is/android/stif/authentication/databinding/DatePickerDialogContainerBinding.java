/*
 * Binds the date_picker_dialog_container layout, whose FrameLayout root doubles as the
 * datePickerContainer field. inflate builds the view detached and adds it to parent when asked.
 * bind only checks for null and casts, so the layout needs no child ids.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.stif.authentication.R;

public final class DatePickerDialogContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout datePickerContainer;

  private DatePickerDialogContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout datePickerContainer) {
    this.rootView = rootView;
    this.datePickerContainer = datePickerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.date_picker_dialog_container, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDialogContainerBinding bind(@NonNull View rootView) {
    // Guards at runtime, since @NonNull on the parameter is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child found by id; a non-FrameLayout root throws
    // ClassCastException.
    FrameLayout datePickerContainer = (FrameLayout) rootView;

    return new DatePickerDialogContainerBinding((FrameLayout) rootView, datePickerContainer);
  }
}
