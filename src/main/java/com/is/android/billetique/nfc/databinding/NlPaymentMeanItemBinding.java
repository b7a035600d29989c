/*
 * Binds one inflated nl_payment_mean_item row to typed fields for its icon, three texts and the
 * radio button. inflate builds the row and passes its root to bind, which resolves the five
 * children in a fixed order. bind throws on the first missing child, so an instance exists only
 * when every child was found.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

/**
 * View binding for nl_payment_mean_item, one payment mean row of the payment means lists: name,
 * code, status, the active mark and the selection radio.
 */
public final class NlPaymentMeanItemBinding implements ViewBinding {
  /**
   * bind casts the row root to ConstraintLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeIcon;

  @NonNull
  public final TextView paymentCode;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final RadioButton radioPaymentSelect;

  /**
   * Three TextView parameters sit side by side, so passing them in the wrong order compiles but
   * binds texts to the wrong fields.
   */
  private NlPaymentMeanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activeIcon, @NonNull TextView paymentCode, @NonNull TextView paymentName,
      @NonNull TextView paymentStatus, @NonNull RadioButton radioPaymentSelect) {
    this.rootView = rootView;
    this.activeIcon = activeIcon;
    this.paymentCode = paymentCode;
    this.paymentName = paymentName;
    this.paymentStatus = paymentStatus;
    this.radioPaymentSelect = radioPaymentSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NlPaymentMeanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and attached only when attachToParent is true; parent must then
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.nl_payment_mean_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlPaymentMeanItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so breaking out leaves the first missing id in id for the
    // error message.
    missingId: {
      id = R.id.active_icon;
      ImageView activeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeIcon == null) {
        break missingId;
      }

      id = R.id.payment_code;
      TextView paymentCode = ViewBindings.findChildViewById(rootView, id);
      if (paymentCode == null) {
        break missingId;
      }

      id = R.id.payment_name;
      TextView paymentName = ViewBindings.findChildViewById(rootView, id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.payment_status;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.radio_payment_select;
      // The variable's type fixes the cast, so a non-RadioButton view under this id throws
      // ClassCastException instead of breaking out.
      RadioButton radioPaymentSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioPaymentSelect == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new NlPaymentMeanItemBinding((ConstraintLayout) rootView, activeIcon, paymentCode,
          paymentName, paymentStatus, radioPaymentSelect);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
