/*
 * Binds the get_status_fragment layout: a progress group with a spinner and a text, plus an
 * included install-error layout that is exposed as its own InstallErrorLayoutBinding. The inflate
 * methods create the tree and bind resolves four children in order; if one is absent, bind throws
 * with the name of the first missing id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.is.android.billetique.nfc.R;

public final class GetStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included error layout, built from the view with id generic_error instead of
   * holding a plain view reference.
   */
  @NonNull
  public final InstallErrorLayoutBinding genericError;

  @NonNull
  public final Group progress;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final AppCompatTextView progressText;

  private GetStatusFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InstallErrorLayoutBinding genericError, @NonNull Group progress,
      @NonNull SpinKitView progressBar, @NonNull AppCompatTextView progressText) {
    this.rootView = rootView;
    this.genericError = genericError;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root only when asked; in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.get_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStatusFragmentBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.generic_error;
      // Found as a plain View because it is the root of an include. It is wrapped straight away,
      // so its own children are checked before progress is looked up.
      View genericError = ViewBindings.findChildViewById(rootView, id);
      if (genericError == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method directly and skips the missingId
      // message below.
      InstallErrorLayoutBinding binding_genericError = InstallErrorLayoutBinding.bind(genericError);

      id = R.id.progress;
      Group progress = (Group) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new GetStatusFragmentBinding((ConstraintLayout) rootView, binding_genericError,
          progress, progressBar, progressText);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
