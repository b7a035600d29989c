/*
 * Binds the nl_solde_nix_detail_fragment view tree, a ScrollView root with twenty-five required
 * children, to typed fields. These are containers, texts, a group of buttons and a progress bar.
 * inflate builds the layout and delegates to bind, which resolves every child in one fixed
 * sequence. bind throws on the first child that is missing, so an instance exists only when all of
 * them were found. Callers then read and update the views through the public fields.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

/**
 * View binding for nl_solde_nix_detail_fragment: one payment mean: its details, status, invalidation and actions.
 */
public final class NlSoldeNixDetailFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so a root of another type throws ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView ibanValue;

  @NonNull
  public final TextView signingDateValue;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateValue;

  @NonNull
  public final TextView rum;

  @NonNull
  public final TextView rumValue;

  @NonNull
  public final TextView active;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final TextView contract;

  @NonNull
  public final TextView contractValue;

  @NonNull
  public final TextView invalidMessage;

  @NonNull
  public final TextView blockedMessage;

  @NonNull
  public final TextView invalidationDateValue;

  @NonNull
  public final TextView invalidationReasonValue;

  @NonNull
  public final LinearLayout invalidButtons;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton selectSoldeNix;

  @NonNull
  public final MaterialButton cancelSoldeNix;

  @NonNull
  public final MaterialButton delete;

  @NonNull
  public final ProgressBar loading;

  /**
   * Many parameters share a type, such as the fifteen TextViews and the six MaterialButtons, so
   * reordering arguments at the single call in bind still compiles but binds views to the wrong
   * fields; the call and this parameter list must change together.
   */
  private NlSoldeNixDetailFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout rootContainer, @NonNull LinearLayout infoContainer, @NonNull TextView paymentName, @NonNull TextView ibanValue, @NonNull TextView signingDateValue, @NonNull TextView startDate, @NonNull TextView startDateValue, @NonNull TextView rum, @NonNull TextView rumValue, @NonNull TextView active, @NonNull TextView paymentStatus, @NonNull TextView contract, @NonNull TextView contractValue, @NonNull TextView invalidMessage, @NonNull TextView blockedMessage, @NonNull TextView invalidationDateValue, @NonNull TextView invalidationReasonValue, @NonNull LinearLayout invalidButtons, @NonNull MaterialButton fourthButton, @NonNull MaterialButton retryButton, @NonNull MaterialButton closeButton, @NonNull MaterialButton selectSoldeNix, @NonNull MaterialButton cancelSoldeNix, @NonNull MaterialButton delete, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.infoContainer = infoContainer;
    this.paymentName = paymentName;
    this.ibanValue = ibanValue;
    this.signingDateValue = signingDateValue;
    this.startDate = startDate;
    this.startDateValue = startDateValue;
    this.rum = rum;
    this.rumValue = rumValue;
    this.active = active;
    this.paymentStatus = paymentStatus;
    this.contract = contract;
    this.contractValue = contractValue;
    this.invalidMessage = invalidMessage;
    this.blockedMessage = blockedMessage;
    this.invalidationDateValue = invalidationDateValue;
    this.invalidationReasonValue = invalidationReasonValue;
    this.invalidButtons = invalidButtons;
    this.fourthButton = fourthButton;
    this.retryButton = retryButton;
    this.closeButton = closeButton;
    this.selectSoldeNix = selectSoldeNix;
    this.cancelSoldeNix = cancelSoldeNix;
    this.delete = delete;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlSoldeNixDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and attached by hand afterwards; when attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.nl_solde_nix_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlSoldeNixDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the id that was not
    // found, which the code after the block reports.
    missingId: {
      // Lookups run in this order, and if several ids are missing, only the first one in this
      // sequence appears in the exception.
      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.payment_name;
      TextView paymentName = ViewBindings.findChildViewById(rootView, id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.iban_value;
      TextView ibanValue = ViewBindings.findChildViewById(rootView, id);
      if (ibanValue == null) {
        break missingId;
      }

      id = R.id.signing_date_value;
      TextView signingDateValue = ViewBindings.findChildViewById(rootView, id);
      if (signingDateValue == null) {
        break missingId;
      }

      id = R.id.start_date;
      // Every id is looked up on its own, so a layout that provides startDateValue but not
      // startDate still fails here.
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      TextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      id = R.id.rum;
      TextView rum = ViewBindings.findChildViewById(rootView, id);
      if (rum == null) {
        break missingId;
      }

      id = R.id.rum_value;
      TextView rumValue = ViewBindings.findChildViewById(rootView, id);
      if (rumValue == null) {
        break missingId;
      }

      id = R.id.active;
      TextView active = ViewBindings.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.payment_status;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.contract;
      TextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.contract_value;
      TextView contractValue = ViewBindings.findChildViewById(rootView, id);
      if (contractValue == null) {
        break missingId;
      }

      id = R.id.invalid_message;
      TextView invalidMessage = ViewBindings.findChildViewById(rootView, id);
      if (invalidMessage == null) {
        break missingId;
      }

      id = R.id.blocked_message;
      TextView blockedMessage = ViewBindings.findChildViewById(rootView, id);
      if (blockedMessage == null) {
        break missingId;
      }

      // Each lookup's cast comes from the variable's declared type, so a view of another class
      // under an id fails with ClassCastException at that assignment, not with the missing-view
      // error.
      id = R.id.invalidation_date_value;
      TextView invalidationDateValue = ViewBindings.findChildViewById(rootView, id);
      if (invalidationDateValue == null) {
        break missingId;
      }

      id = R.id.invalidation_reason_value;
      TextView invalidationReasonValue = ViewBindings.findChildViewById(rootView, id);
      if (invalidationReasonValue == null) {
        break missingId;
      }

      // invalidButtons is resolved separately from the buttons after it, so finding this container
      // does not mean the buttons inside it are present.
      id = R.id.invalid_buttons;
      LinearLayout invalidButtons = ViewBindings.findChildViewById(rootView, id);
      if (invalidButtons == null) {
        break missingId;
      }

      // The button lookups below follow the same pattern; a new button needs its id set, its
      // lookup, a null check, a constructor parameter and a field, all kept in the same order.
      id = R.id.fourth_button;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.select_solde_nix;
      MaterialButton selectSoldeNix = ViewBindings.findChildViewById(rootView, id);
      if (selectSoldeNix == null) {
        break missingId;
      }

      id = R.id.cancel_solde_nix;
      MaterialButton cancelSoldeNix = ViewBindings.findChildViewById(rootView, id);
      if (cancelSoldeNix == null) {
        break missingId;
      }

      id = R.id.delete;
      MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // loading is the last lookup, so it is reported as missing only after all twenty-four
      // earlier children were found.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when every one of the twenty-five lookups returned a view; the arguments
      // follow the constructor's parameter order exactly.
      return new NlSoldeNixDetailFragmentBinding((ScrollView) rootView, rootContainer, infoContainer, paymentName, ibanValue, signingDateValue, startDate, startDateValue, rum, rumValue, active, paymentStatus, contract, contractValue, invalidMessage, blockedMessage, invalidationDateValue, invalidationReasonValue, invalidButtons, fourthButton, retryButton, closeButton, selectSoldeNix, cancelSoldeNix, delete, loading);
    }
    // The missing id is converted to its package:type/entry resource name, so the message points
    // to the exact view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
