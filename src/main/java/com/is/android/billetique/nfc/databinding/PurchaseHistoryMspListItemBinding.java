/*
 * Holds typed references to the views of one purchase_history_msp_list_item row. Both inflate
 * overloads end in bind, which checks each required child by id and builds the instance only when
 * all are present. Otherwise bind throws a NullPointerException that names the first missing id in
 * its lookup order. The root view itself doubles as the container field, so rootView and container
 * are the same ConstraintLayout object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class PurchaseHistoryMspListItemBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Both guidelines are required children, so removing either from the layout makes bind throw
   * even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView ivPurchaseHistoryTicket;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketChange;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketDate;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketPrice;

  @NonNull
  public final AppCompatTextView tvPurchaseHistoryTicketTitle;

  private PurchaseHistoryMspListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline endGuideline,
      @NonNull AppCompatImageView ivPurchaseHistoryTicket, @NonNull Guideline startGuideline,
      @NonNull AppCompatTextView tvPurchaseHistoryTicketChange,
      @NonNull AppCompatTextView tvPurchaseHistoryTicketDate,
      @NonNull AppCompatTextView tvPurchaseHistoryTicketPrice,
      @NonNull AppCompatTextView tvPurchaseHistoryTicketTitle) {
    this.rootView = rootView;
    this.container = container;
    this.endGuideline = endGuideline;
    this.ivPurchaseHistoryTicket = ivPurchaseHistoryTicket;
    this.startGuideline = startGuideline;
    this.tvPurchaseHistoryTicketChange = tvPurchaseHistoryTicketChange;
    this.tvPurchaseHistoryTicketDate = tvPurchaseHistoryTicketDate;
    this.tvPurchaseHistoryTicketPrice = tvPurchaseHistoryTicketPrice;
    this.tvPurchaseHistoryTicketTitle = tvPurchaseHistoryTicketTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseHistoryMspListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no layout params from a list container; the
    // three-argument form supplies one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseHistoryMspListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true needs a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.purchase_history_msp_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseHistoryMspListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is taken as container without a lookup, and the cast comes first here, so a root
      // that is not a ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first miss; if both guidelines were
      // absent, id would hold R.id.end_guideline and only that name would appear in the message.
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.iv_purchase_history_ticket;
      AppCompatImageView ivPurchaseHistoryTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseHistoryTicket == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tv_purchase_history_ticket_change;
      AppCompatTextView tvPurchaseHistoryTicketChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseHistoryTicketChange == null) {
        break missingId;
      }

      id = R.id.tv_purchase_history_ticket_date;
      AppCompatTextView tvPurchaseHistoryTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseHistoryTicketDate == null) {
        break missingId;
      }

      id = R.id.tv_purchase_history_ticket_price;
      AppCompatTextView tvPurchaseHistoryTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseHistoryTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase_history_ticket_title;
      AppCompatTextView tvPurchaseHistoryTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseHistoryTicketTitle == null) {
        break missingId;
      }

      // rootView and container receive the same view object, cast twice.
      return new PurchaseHistoryMspListItemBinding((ConstraintLayout) rootView, container,
          endGuideline, ivPurchaseHistoryTicket, startGuideline, tvPurchaseHistoryTicketChange,
          tvPurchaseHistoryTicketDate, tvPurchaseHistoryTicketPrice, tvPurchaseHistoryTicketTitle);
    }
    // Reached only through a break; id still holds the id whose lookup failed, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
