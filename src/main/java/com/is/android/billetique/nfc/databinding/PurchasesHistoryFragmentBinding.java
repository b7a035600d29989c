/*
 * Gives typed access to the purchases history layout's two headers and its two included sections.
 * inflate builds the layout and passes it to bind. bind looks up each required child by id in a
 * fixed order and wraps each included section in its own binding class. The first id that is not
 * found makes bind throw a NullPointerException that names the missing resource.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class PurchasesHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView otherServicesHeader;

  @NonNull
  public final PurchaseHistoryOtherServicesLayoutBinding otherServicesLayout;

  @NonNull
  public final TextView ptHeader;

  @NonNull
  public final PurchaseHistoryPublicTransportLayoutBinding ptLayout;

  private PurchasesHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView otherServicesHeader,
      @NonNull PurchaseHistoryOtherServicesLayoutBinding otherServicesLayout,
      @NonNull TextView ptHeader,
      @NonNull PurchaseHistoryPublicTransportLayoutBinding ptLayout) {
    this.rootView = rootView;
    this.otherServicesHeader = otherServicesHeader;
    this.otherServicesLayout = otherServicesLayout;
    this.ptHeader = ptHeader;
    this.ptLayout = ptLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasesHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout's own root. It
    // is then added by hand, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.purchases_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labelled block, skipping the return. At that point
    // id still holds the id of the missing view, which is used in the exception message.
    missingId: {
      id = R.id.other_services_header;
      TextView otherServicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (otherServicesHeader == null) {
        break missingId;
      }

      id = R.id.other_services_layout;
      View otherServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherServicesLayout == null) {
        break missingId;
      }
      // The included section is bound through its own class, which does its own checks for
      // required views inside that section.
      PurchaseHistoryOtherServicesLayoutBinding binding_otherServicesLayout = PurchaseHistoryOtherServicesLayoutBinding.bind(otherServicesLayout);

      id = R.id.pt_header;
      TextView ptHeader = ViewBindings.findChildViewById(rootView, id);
      if (ptHeader == null) {
        break missingId;
      }

      id = R.id.pt_layout;
      View ptLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptLayout == null) {
        break missingId;
      }
      PurchaseHistoryPublicTransportLayoutBinding binding_ptLayout = PurchaseHistoryPublicTransportLayoutBinding.bind(ptLayout);

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new PurchasesHistoryFragmentBinding((ConstraintLayout) rootView, otherServicesHeader,
          binding_otherServicesLayout, ptHeader, binding_ptLayout);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
