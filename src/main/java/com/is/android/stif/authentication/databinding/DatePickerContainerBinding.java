/*
 * Binds the date_picker_container layout, whose LinearLayout root must contain a child
 * LinearLayout with id parent. inflate builds the tree detached, optionally adds it to the given
 * parent and passes the root to bind. bind throws a NullPointerException naming the id if that
 * child is absent.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.stif.authentication.R;

public final class DatePickerContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  private DatePickerContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind gets the layout root even when a parent is supplied.
    View root = inflater.inflate(R.layout.date_picker_container, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerContainerBinding bind(@NonNull View rootView) {
    int id = R.id.parent;
    // Only descendants are searched, so an id on the root itself does not satisfy this lookup.
    LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
    if (parent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Assumes the layout's root is a LinearLayout.
    return new DatePickerContainerBinding((LinearLayout) rootView, parent);
  }
}
