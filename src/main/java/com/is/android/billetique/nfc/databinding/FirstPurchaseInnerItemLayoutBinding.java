/*
 * Binds the first_purchase_inner_item_layout, a ConstraintLayout holding a divider, an icon and
 * three text views. The inflate overloads always hand the inflated root to bind. bind resolves
 * each child by id in a fixed order and returns a binding only when all five are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class FirstPurchaseInnerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView purchaseDate;

  @NonNull
  public final AppCompatTextView ticketDescription;

  @NonNull
  public final AppCompatTextView title;

  private FirstPurchaseInnerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView purchaseDate, @NonNull AppCompatTextView ticketDescription,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.purchaseDate = purchaseDate;
    this.ticketDescription = ticketDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPurchaseInnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give the caller a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstPurchaseInnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here, so the returned view is the layout root that bind expects.
    // attachToParent is honoured by addView afterwards.
    View root = inflater.inflate(R.layout.first_purchase_inner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstPurchaseInnerItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    // Each lookup sets id first, so after a break id names the child that was null. For example, a
    // layout lacking only ticket_description fails with that resource name in the message.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.purchase_date;
      AppCompatTextView purchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.ticket_description;
      AppCompatTextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast requires a ConstraintLayout root.
      return new FirstPurchaseInnerItemLayoutBinding((ConstraintLayout) rootView, divider, icon,
          purchaseDate, ticketDescription, title);
    }
    // Reached only by a break. The last assigned id is turned into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
