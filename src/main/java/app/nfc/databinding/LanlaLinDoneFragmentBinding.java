/*
 * Holds typed references to the views of the subscription end page: a header hosted through its
 * own nested binding, a success panel with its labels and buttons, and an error panel with its
 * text and buttons. inflate builds the tree and hands its root to bind. bind looks up all ten
 * children by id in a fixed order. It stops at the first one absent and throws with that view's
 * resource name. Only the three-argument inflate exists here, so callers always state the parent
 * and whether to attach.
 */
package app.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding5.ComposeHostBinding;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * View binding for lanla_lin_done_fragment: the subscription's end: its success or failure panel and the next steps.
 */
public final class LanlaLinDoneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the header's root is found by id and then bound on its
   * own.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  /**
   * Container of the success-side views; error below is the container of the failure-side views.
   */
  @NonNull
  public final LinearLayout success;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final MaterialButton buttonThree;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton buttonTwo;

  @NonNull
  public final MaterialButton buttonFour;

  /**
   * Private, so instances only come from bind, after every reference has been found.
   */
  private LanlaLinDoneFragmentBinding(@NonNull LinearLayout rootView, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout success, @NonNull TextView labelOne, @NonNull TextView labelThree, @NonNull MaterialButton buttonThree, @NonNull MaterialButton actionButton, @NonNull LinearLayout error, @NonNull TextView errorText, @NonNull MaterialButton buttonTwo, @NonNull MaterialButton buttonFour) {
    this.rootView = rootView;
    this.nlHeader = nlHeader;
    this.success = success;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.buttonThree = buttonThree;
    this.actionButton = actionButton;
    this.error = error;
    this.errorText = errorText;
    this.buttonTwo = buttonTwo;
    this.buttonFour = buttonFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanlaLinDoneFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand so that bind gets the layout's root and not the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.lanla_lin_done_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanlaLinDoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break the id points at the first view that was
    // not found.
    missingId: {
      id = R.id.nl_header;
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found, before the remaining lookups run.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.success;
      LinearLayout success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.button_three;
      MaterialButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.button_two;
      MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.button_four;
      MaterialButton buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the layout's root to be one.
      return new LanlaLinDoneFragmentBinding((LinearLayout) rootView, nlHeader, success, labelOne, labelThree, buttonThree, actionButton, error, errorText, buttonTwo, buttonFour);
    }
    // The message carries the missing view's full resource name, in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
