/*
 * Turns the checkout layout into one object of typed views. inflate builds the tree and hands its
 * root to bind, which finds each view in a fixed order, binds the nested refund form through
 * RadioOptionsBinding and only then calls the private constructor. A failed lookup ends bind with
 * a NullPointerException. getRoot returns the ScrollView that the caller places on screen.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import resources.R;

/**
 * Binds the views of the checkout layout (the lost card declaration). Every field is required, so an
 * instance exists only after all of them were found under the root.
 */
public final class CheckoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, unlike the other views, which are public fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names need not match their ids: this one comes from checkoutContent, and q1NegativeGroup
   * comes from checkoutNegativeGroup.
   */
  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final RadioGroup optionRadioGroup;

  @NonNull
  public final AppCompatRadioButton radioSecond;

  @NonNull
  public final LinearLayout q1NegativeGroup;

  @NonNull
  public final MaterialButton payButton;

  /**
   * A nested binding, not a view: it wraps the view found under checkoutRefundForm.
   */
  @NonNull
  public final RadioOptionsBinding refundForm;

  private CheckoutBinding(@NonNull ScrollView rootView, @NonNull LinearLayout scrollContent,
      @NonNull AppCompatTextView subtitleText, @NonNull ProgressBar loader,
      @NonNull MaterialCardView cardPermission, @NonNull RadioGroup optionRadioGroup,
      @NonNull AppCompatRadioButton radioSecond, @NonNull LinearLayout q1NegativeGroup,
      @NonNull MaterialButton payButton, @NonNull RadioOptionsBinding refundForm) {
    this.rootView = rootView;
    this.scrollContent = scrollContent;
    this.subtitleText = subtitleText;
    this.loader = loader;
    this.cardPermission = cardPermission;
    this.optionRadioGroup = optionRadioGroup;
    this.radioSecond = radioSecond;
    this.q1NegativeGroup = q1NegativeGroup;
    this.payButton = payButton;
    this.refundForm = refundForm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view is the layout's root, which bind casts to ScrollView;
    // attaching happens afterwards, and then parent must be non-null.
    View root = inflater.inflate(R.layout.checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by ID and stops at the first one that is absent, which the exception names. */
  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches.
      id = R.id.checkoutContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }
      id = R.id.checkoutSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.checkoutLoader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      id = R.id.checkoutCardPermission;
      MaterialCardView cardPermission = ViewBindings.findChildViewById(rootView, id);
      if (cardPermission == null) {
        break missingId;
      }
      id = R.id.checkoutOptions;
      RadioGroup optionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionRadioGroup == null) {
        break missingId;
      }
      id = R.id.checkoutSecondOption;
      AppCompatRadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }
      id = R.id.checkoutNegativeGroup;
      LinearLayout q1NegativeGroup = ViewBindings.findChildViewById(rootView, id);
      if (q1NegativeGroup == null) {
        break missingId;
      }
      id = R.id.checkoutPayButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }
      id = R.id.checkoutRefundForm;
      // Looked up as a plain View because RadioOptionsBinding.bind takes the view itself and
      // returns the typed binding stored in refundForm.
      View refundFormView = ViewBindings.findChildViewById(rootView, id);
      if (refundFormView == null) {
        break missingId;
      }
      RadioOptionsBinding refundForm = RadioOptionsBinding.bind(refundFormView);
      return new CheckoutBinding((ScrollView) rootView, scrollContent, subtitleText, loader,
          cardPermission, optionRadioGroup, radioSecond, q1NegativeGroup, payButton, refundForm);
    }
    // Example: if checkoutLoader is absent, the break leaves id at R.id.checkoutLoader, and
    // getResourceName yields its full name in package:type/entry form, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
