/*
 * Binds the first_purchase_history_item layout, which is a radio header, a nested RecyclerView and
 * two guidelines inside a ConstraintLayout root. Inflation always ends in bind, which looks up
 * each child by id in a fixed order. If any child is absent, bind throws a NullPointerException
 * naming the first absent id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class FirstPurchaseHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind assigns the root itself here rather than a
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RadioButton radioHeader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Guideline startGuideline;

  private FirstPurchaseHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline endGuideline,
      @NonNull RadioButton radioHeader, @NonNull RecyclerView recycler,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.container = container;
    this.endGuideline = endGuideline;
    this.radioHeader = radioHeader;
    this.recycler = recycler;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root. A requested attach
    // follows separately through addView.
    View root = inflater.inflate(R.layout.first_purchase_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstPurchaseHistoryItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run end_guideline, radio_header, recycler, start_guideline. On the first null the
    // block is left with id still set to that child's id.
    missingId: {
      // The container is the root itself, so it needs no lookup and can never take the missing-id
      // path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.radio_header;
      RadioButton radioHeader = ViewBindings.findChildViewById(rootView, id);
      if (radioHeader == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as container, and both are typed
      // ConstraintLayout.
      return new FirstPurchaseHistoryItemBinding((ConstraintLayout) rootView, container,
          endGuideline, radioHeader, recycler, startGuideline);
    }
    // Reached only after a break. The resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
