/*
 * Binds the views of the first_launch_purchase_history layout to typed fields, so callers reach
 * them without repeated id lookups. Both inflate overloads inflate the layout without attaching,
 * attach it by hand if asked, then pass the root to bind. bind finds each child by id and wraps
 * the generic_error and loader children in their own binding classes. It builds the instance only
 * when every child is present.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class FirstLaunchPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final Group data;

  /**
   * Holds the generic_error child as wrapped by GenericErrorLayoutBinding.bind, not as the raw
   * view.
   */
  @NonNull
  public final GenericErrorLayoutBinding genericError;

  /**
   * Holds the loader child as wrapped by SearchHistoryLayoutBinding.bind, not as the raw view.
   */
  @NonNull
  public final SearchHistoryLayoutBinding loader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton validate;

  private FirstLaunchPurchaseHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBackground, @NonNull Group data,
      @NonNull GenericErrorLayoutBinding genericError, @NonNull SearchHistoryLayoutBinding loader,
      @NonNull RecyclerView recycler, @NonNull MaterialButton validate) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.data = data;
    this.genericError = genericError;
    this.loader = loader;
    this.recycler = recycler;
    this.validate = validate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLaunchPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLaunchPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false, so the returned view is the layout's own root, which
    // bind expects. Attaching, if requested, is done by addView on the next step instead.
    View root = inflater.inflate(R.layout.first_launch_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLaunchPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    // Each step sets id before its lookup, so after a break id holds the child that was null.
    // Children are checked in a fixed order and only the first missing one is reported: with
    // bottom_background present and data absent, the block is left with id equal to R.id.data.
    missingId: {
      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.data;
      Group data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.generic_error;
      View genericError = ViewBindings.findChildViewById(rootView, id);
      if (genericError == null) {
        break missingId;
      }
      // The found child is wrapped by GenericErrorLayoutBinding.bind before the lookups continue.
      GenericErrorLayoutBinding binding_genericError = GenericErrorLayoutBinding.bind(genericError);

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      SearchHistoryLayoutBinding binding_loader = SearchHistoryLayoutBinding.bind(loader);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.validate;
      MaterialButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // Reached only when all six children were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new FirstLaunchPurchaseHistoryBinding((ConstraintLayout) rootView, bottomBackground,
          data, binding_genericError, binding_loader, recycler, validate);
    }
    // Reached only by a break. getResourceName turns the last tried id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
