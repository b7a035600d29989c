/*
 * Binds the nl_confirm_subscription_fragment layout to typed fields. inflate inflates the layout
 * without attaching it, adds it to the parent when asked, and passes the root to bind. bind finds
 * each of the nineteen children by ID and builds the binding through the private constructor.
 * Eighteen are plain views; nl_header is an included layout wrapped in its own ComposeHostBinding.
 * The root must be a ScrollView, and the first missing ID ends bind with a NullPointerException,
 * so no field is ever null.
 */
package app.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding5.ComposeHostBinding;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * View binding for nl_confirm_subscription_fragment: the subscription's confirmation: the contract card, the signature choice, the terms box and submit.
 */
public final class NlConfirmSubscriptionFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the layout's ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Not a View but the binding of the included header, so the header's own views are reached
   * through this object's fields.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MaterialButton personalDataButton;

  @NonNull
  public final LinearLayout contractContainer;

  @NonNull
  public final MaterialButton contractDetailsButton;

  @NonNull
  public final TextView signatureModeTitle;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final RadioGroup optionsRadioGroup;

  @NonNull
  public final RadioButton firstOptionRadio;

  @NonNull
  public final RadioButton secondOptionRadio;

  @NonNull
  public final LinearLayout cguA11yContainer;

  @NonNull
  public final CheckBox cguCheckbox;

  @NonNull
  public final TextView cguText;

  @NonNull
  public final ProgressBar nlRecapProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton backButton;

  /**
   * Private: bind is its only caller, and bind passes each view only after checking it is
   * non-null.
   */
  private NlConfirmSubscriptionFragmentBinding(@NonNull ScrollView rootView, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout rootContainer, @NonNull LinearLayout infoContainer, @NonNull TextView dateText, @NonNull MaterialButton personalDataButton, @NonNull LinearLayout contractContainer, @NonNull MaterialButton contractDetailsButton, @NonNull TextView signatureModeTitle, @NonNull ImageButton infoButton, @NonNull RadioGroup optionsRadioGroup, @NonNull RadioButton firstOptionRadio, @NonNull RadioButton secondOptionRadio, @NonNull LinearLayout cguA11yContainer, @NonNull CheckBox cguCheckbox, @NonNull TextView cguText, @NonNull ProgressBar nlRecapProgress, @NonNull TextView loadingText, @NonNull MaterialButton submitButton, @NonNull MaterialButton backButton) {
    this.rootView = rootView;
    this.nlHeader = nlHeader;
    this.rootContainer = rootContainer;
    this.infoContainer = infoContainer;
    this.dateText = dateText;
    this.personalDataButton = personalDataButton;
    this.contractContainer = contractContainer;
    this.contractDetailsButton = contractDetailsButton;
    this.signatureModeTitle = signatureModeTitle;
    this.infoButton = infoButton;
    this.optionsRadioGroup = optionsRadioGroup;
    this.firstOptionRadio = firstOptionRadio;
    this.secondOptionRadio = secondOptionRadio;
    this.cguA11yContainer = cguA11yContainer;
    this.cguCheckbox = cguCheckbox;
    this.cguText = cguText;
    this.nlRecapProgress = nlRecapProgress;
    this.loadingText = loadingText;
    this.submitButton = submitButton;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlConfirmSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout's own root rather than the
    // parent, which bind needs. The parent still supplies the root's layout parameters, and the
    // root is then added by hand.
    View root = inflater.inflate(R.layout.nl_confirm_subscription_fragment, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlConfirmSubscriptionFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, it still holds the ID
    // of the view that was missing.
    int id;
    // Leaving this labelled block is the only way to reach the exception below; a complete pass
    // returns from inside it.
    missingId: {
      id = R.id.nl_header;
      // The search covers only the views beneath rootView, not rootView itself; the view found is
      // the root of the included header layout.
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      // The header's views are bound from the included root, not from rootView.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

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

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.personal_data_button;
      MaterialButton personalDataButton = ViewBindings.findChildViewById(rootView, id);
      if (personalDataButton == null) {
        break missingId;
      }

      id = R.id.contract_container;
      LinearLayout contractContainer = ViewBindings.findChildViewById(rootView, id);
      if (contractContainer == null) {
        break missingId;
      }

      id = R.id.contract_details_button;
      MaterialButton contractDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (contractDetailsButton == null) {
        break missingId;
      }

      id = R.id.signature_mode_title;
      TextView signatureModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureModeTitle == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.options_radio_group;
      RadioGroup optionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsRadioGroup == null) {
        break missingId;
      }

      id = R.id.first_option_radio;
      RadioButton firstOptionRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionRadio == null) {
        break missingId;
      }

      id = R.id.second_option_radio;
      RadioButton secondOptionRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionRadio == null) {
        break missingId;
      }

      id = R.id.cgu_a11y_container;
      LinearLayout cguA11yContainer = ViewBindings.findChildViewById(rootView, id);
      if (cguA11yContainer == null) {
        break missingId;
      }

      id = R.id.cgu_checkbox;
      CheckBox cguCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cguCheckbox == null) {
        break missingId;
      }

      id = R.id.cgu_text;
      TextView cguText = ViewBindings.findChildViewById(rootView, id);
      if (cguText == null) {
        break missingId;
      }

      id = R.id.nl_recap_progress;
      ProgressBar nlRecapProgress = ViewBindings.findChildViewById(rootView, id);
      if (nlRecapProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a ScrollView, for instance when
      // bind is handed a view inflated from another layout.
      return new NlConfirmSubscriptionFragmentBinding((ScrollView) rootView, nlHeader, rootContainer, infoContainer, dateText, personalDataButton, contractContainer, contractDetailsButton, signatureModeTitle, infoButton, optionsRadioGroup, firstOptionRadio, secondOptionRadio, cguA11yContainer, cguCheckbox, cguText, nlRecapProgress, loadingText, submitButton, backButton);
    }
    // getResourceName gives the full name, such as "package:id/back_button", so the message says
    // which view is absent. Lookups stop at the first miss: with both cgu_checkbox and back_button
    // absent, only cgu_checkbox is reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
