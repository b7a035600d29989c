/*
 * Binds the support_item_tickets layout: a constraint layout root with a barrier, an end
 * guideline, and five text views for a contract's title, number, number description, zone and
 * date. The inflate overloads inflate without attaching, attach by hand when asked, and pass the
 * root to bind. bind resolves the seven children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * filled.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class SupportItemTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView itemContractNumber;

  @NonNull
  public final AppCompatTextView itemContractNumberDescription;

  @NonNull
  public final AppCompatTextView itemContractTitle;

  @NonNull
  public final AppCompatTextView itemContractZone;

  @NonNull
  public final AppCompatTextView itemDate;

  /**
   * Private, so that only bind can build an instance, after all seven lookups have succeeded.
   */
  private SupportItemTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull Guideline guidelineEnd,
      @NonNull AppCompatTextView itemContractNumber,
      @NonNull AppCompatTextView itemContractNumberDescription,
      @NonNull AppCompatTextView itemContractTitle, @NonNull AppCompatTextView itemContractZone,
      @NonNull AppCompatTextView itemDate) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.guidelineEnd = guidelineEnd;
    this.itemContractNumber = itemContractNumber;
    this.itemContractNumberDescription = itemContractNumberDescription;
    this.itemContractTitle = itemContractTitle;
    this.itemContractZone = itemContractZone;
    this.itemDate = itemDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportItemTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is returned unattached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportItemTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, and a true attachToParent with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.support_item_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportItemTicketsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that failed. For
    // example, a missing item_contract_zone after four found views is reported by its name, and
    // item_date is never searched.
    missingId: {
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.item_contract_number;
      AppCompatTextView itemContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemContractNumber == null) {
        break missingId;
      }

      id = R.id.item_contract_number_description;
      AppCompatTextView itemContractNumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemContractNumberDescription == null) {
        break missingId;
      }

      id = R.id.item_contract_title;
      AppCompatTextView itemContractTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemContractTitle == null) {
        break missingId;
      }

      id = R.id.item_contract_zone;
      AppCompatTextView itemContractZone = ViewBindings.findChildViewById(rootView, id);
      if (itemContractZone == null) {
        break missingId;
      }

      id = R.id.item_date;
      AppCompatTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails with a ClassCastException.
      return new SupportItemTicketsBinding((ConstraintLayout) rootView, barrierEnd, guidelineEnd,
          itemContractNumber, itemContractNumberDescription, itemContractTitle, itemContractZone,
          itemDate);
    }
    // The failing id is turned into its resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
