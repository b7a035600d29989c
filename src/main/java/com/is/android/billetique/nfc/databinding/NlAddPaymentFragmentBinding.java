/*
 * Wraps an inflated nl_add_payment_fragment view tree so callers reach its children through typed
 * final fields instead of repeated id lookups. A caller either uses inflate, which builds the
 * layout and hands its root to bind, or calls bind directly on a root it already has. bind
 * resolves the nine required children in a fixed order and builds the instance only when all of
 * them are found. Otherwise it throws before any object exists, so a binding that has been built
 * never holds a missing view.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding5.ComposeHostBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;

/**
 * View binding for nl_add_payment_fragment: adding a payment mean by IBAN: holder name and IBAN fields, submit and cancel.
 */
public final class NlAddPaymentFragmentBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ScrollView, so a root of any other type fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding for the included header: bind checks only the header's root here, and
   * ComposeHostBinding.bind then resolves the views inside it.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextInputLayout ibanInputLayout;

  @NonNull
  public final TextInputEditText ibanEdit;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ProgressBar loader;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what makes the
   * NonNull marks on the fields hold; several parameters share a type, so swapping two of them
   * still compiles.
   */
  private NlAddPaymentFragmentBinding(@NonNull ScrollView rootView, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout infoContainer, @NonNull TextInputLayout nameInputLayout, @NonNull TextInputEditText nameEdit, @NonNull TextInputLayout ibanInputLayout, @NonNull TextInputEditText ibanEdit, @NonNull MaterialButton submitButton, @NonNull MaterialButton cancelButton, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.nlHeader = nlHeader;
    this.infoContainer = infoContainer;
    this.nameInputLayout = nameInputLayout;
    this.nameEdit = nameEdit;
    this.ibanInputLayout = ibanInputLayout;
    this.ibanEdit = ibanEdit;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlAddPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToParent false and attached by hand afterwards,
    // while parent still supplies the layout params; when attachToParent is true, parent must not
    // be null, because addView is called on it.
    View root = inflater.inflate(R.layout.nl_add_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlAddPaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id holding the first id that was
    // not found, and the code after the block reports that id.
    missingId: {
      id = R.id.nl_header;
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.info_container;
      // The lookup's return type is inferred from the variable, so a view of another class under
      // this id fails with ClassCastException at this assignment.
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.name_edit;
      TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.iban_input_layout;
      TextInputLayout ibanInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ibanInputLayout == null) {
        break missingId;
      }

      id = R.id.iban_edit;
      TextInputEditText ibanEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibanEdit == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new NlAddPaymentFragmentBinding((ScrollView) rootView, nlHeader, infoContainer, nameInputLayout, nameEdit, ibanInputLayout, ibanEdit, submitButton, cancelButton, loader);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
