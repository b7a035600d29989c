/*
 * Wraps the root ConstraintLayout of install_error_layout in a ViewBinding. Both inflate overloads
 * end in bind, which is the only caller of the private constructor.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.billetique.nfc.R;

/**
 * View binding for install_error_layout, included in the status screen. It binds only its root.
 */
public final class InstallErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private InstallErrorLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only provides layout parameters;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.install_error_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallErrorLayoutBinding bind(@NonNull View rootView) {
    // An explicit check, because the @NonNull annotation alone does not stop a null argument at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given view is not a ConstraintLayout.
    return new InstallErrorLayoutBinding((ConstraintLayout) rootView);
  }
}
