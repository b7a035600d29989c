/*
 * Binds the support selection layout: a confirm button, a list, a loading spinner with its text,
 * and two included layouts, one for a generic error and one for the toolbar header. inflate
 * creates change_selected_support_fragment and hands the root to bind. bind finds each view in
 * order and wraps each included layout in its own binding. A missing view stops bind with an
 * exception that names its resource.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class ChangeSelectedSupportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirm;

  /**
   * Binding for the included generic error layout, created by GenericErrorLayoutBinding.bind from
   * the view found with id generic_error.
   */
  @NonNull
  public final GenericErrorLayoutBinding genericError;

  /**
   * Binding for the included toolbar header, found under the id include.
   */
  @NonNull
  public final ToolbarHeaderLayoutBinding include;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final RecyclerView recycler;

  private ChangeSelectedSupportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirm, @NonNull GenericErrorLayoutBinding genericError,
      @NonNull ToolbarHeaderLayoutBinding include, @NonNull SpinKitView loading,
      @NonNull AppCompatTextView loadingText, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.genericError = genericError;
    this.include = include;
    this.loading = loading;
    this.loadingText = loadingText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeSelectedSupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeSelectedSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.change_selected_support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeSelectedSupportFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the exception path reports the view that failed.
    missingId: {
      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.generic_error;
      View genericError = ViewBindings.findChildViewById(rootView, id);
      if (genericError == null) {
        break missingId;
      }
      // The error layout is wrapped only after its root view has been found.
      GenericErrorLayoutBinding binding_genericError = GenericErrorLayoutBinding.bind(genericError);

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The toolbar header is wrapped the same way, through ToolbarHeaderLayoutBinding.bind.
      ToolbarHeaderLayoutBinding binding_include = ToolbarHeaderLayoutBinding.bind(include);

      id = R.id.loading;
      SpinKitView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingText;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and both nested bindings are passed in rather than
      // their raw views.
      return new ChangeSelectedSupportFragmentBinding((ConstraintLayout) rootView, confirm,
          binding_genericError, binding_include, loading, loadingText, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Shares one error path with every lookup, so no partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
