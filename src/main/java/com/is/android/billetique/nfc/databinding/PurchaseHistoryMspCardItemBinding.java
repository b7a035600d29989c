/*
 * Holds the views of the purchase_history_msp_card_item layout, a card with a title, a divider and
 * a list, using view binding without variables or rebinds. inflate creates the card and hands it
 * to bind, which looks up each required child by id. bind then either builds the binding or
 * throws, naming the first missing id. The card root is stored twice, as rootView_ behind getRoot
 * and as the public rootView field, and both hold the same object.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class PurchaseHistoryMspCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView title;

  private PurchaseHistoryMspCardItemBinding(@NonNull CardView rootView_, @NonNull View divider,
      @NonNull RecyclerView list, @NonNull CardView rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.divider = divider;
    this.list = list;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static PurchaseHistoryMspCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the card is returned detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseHistoryMspCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated with attachToRoot false and added by hand afterwards, so root is the
    // card itself, not parent. parent must be non-null when attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.purchase_history_msp_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseHistoryMspCardItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, named in the exception if it is missing
    int id;
    missingId: {
      id = R.id.divider;
      // Lookups go in a fixed order, divider, list, then title, so when several views are missing
      // the exception names the earliest one.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a CardView; any other root fails this cast with ClassCastException before
      // title is checked.
      CardView rootView_ = (CardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PurchaseHistoryMspCardItemBinding((CardView) rootView, divider, list, rootView_,
          title);
    }
    // Reached only through break missingId, with id still holding the lookup that failed; for
    // example, a missing list puts its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
