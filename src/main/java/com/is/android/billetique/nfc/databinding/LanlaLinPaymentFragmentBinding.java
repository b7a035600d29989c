/*
 * Holds typed references to fifteen id-carrying views of the lanla_lin_payment_fragment layout,
 * under a ScrollView root, so the fragment can use them without repeated lookups. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind searches the root for
 * each required id in a fixed order and creates the binding only when every lookup succeeds;
 * otherwise it throws and names the missing id. The included header gets its own
 * ComposeHostBinding instead of a plain view reference. The fields are final, so they keep
 * pointing at the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding5.ComposeHostBinding;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

/**
 * View binding for lanla_lin_payment_fragment: the subscription's payment step: the payment means to choose from, adding one, paying.
 */
public final class LanlaLinPaymentFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts whatever root it receives to ScrollView, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * A binding for an included layout, not a view: bind finds the view with the nl_header id and
   * wraps it with ComposeHostBinding.bind.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout paymentMeansContainer;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final ProgressBar lanlaLinProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton buttonAction;

  /**
   * Private: instances come only from bind, which has already checked that none of these views is
   * null.
   */
  private LanlaLinPaymentFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout rootContainer, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout infoBlock, @NonNull TextView infoText, @NonNull LinearLayout paymentMeansContainer, @NonNull RecyclerView listView, @NonNull MaterialButton buttonSecondary, @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText, @NonNull MaterialButton buttonPrimary, @NonNull ProgressBar lanlaLinProgress, @NonNull TextView loadingText, @NonNull MaterialButton closeButton, @NonNull MaterialButton retryButton, @NonNull MaterialButton buttonAction) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.nlHeader = nlHeader;
    this.infoBlock = infoBlock;
    this.infoText = infoText;
    this.paymentMeansContainer = paymentMeansContainer;
    this.listView = listView;
    this.buttonSecondary = buttonSecondary;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.buttonPrimary = buttonPrimary;
    this.lanlaLinProgress = lanlaLinProgress;
    this.loadingText = loadingText;
    this.closeButton = closeButton;
    this.retryButton = retryButton;
    this.buttonAction = buttonAction;
  }

  /**
   * Narrows the return type to ScrollView, so callers can use scroll methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and adds the view to parent afterwards, so parent can still
   * supply layout parameters during inflation; when attachToParent is true, parent must not be
   * null, because addView is called on it.
   */
  @NonNull
  public static LanlaLinPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lanla_lin_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind, so a layout that lacks one of the views fails here with the
    // exception bind throws.
    return bind(root);
  }

  /**
   * The labeled block lets any failed lookup jump straight to the error path after the block while
   * id still holds the id that was searched for.
   */
  @NonNull
  public static LanlaLinPaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found, not
      // the last one that was.
      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.nl_header;
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      // The header is wrapped only after its root view has been found under nl_header.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.info_block;
      LinearLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.payment_means_container;
      LinearLayout paymentMeansContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMeansContainer == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.button_primary;
      MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.lanla_lin_progress;
      ProgressBar lanlaLinProgress = ViewBindings.findChildViewById(rootView, id);
      if (lanlaLinProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.button_action;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new LanlaLinPaymentFragmentBinding((ScrollView) rootView, rootContainer, nlHeader, infoBlock, infoText, paymentMeansContainer, listView, buttonSecondary, emptyContainer, emptyText, buttonPrimary, lanlaLinProgress, loadingText, closeButton, retryButton, buttonAction);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing retry
    // button is reported as …:id/retry_button instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view is reported by this exception at bind time, not by a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
