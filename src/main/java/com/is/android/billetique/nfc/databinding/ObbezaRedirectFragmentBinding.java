/*
 * Gives typed access to the obbeza_redirect_fragment layout: a ScrollView root, fifteen child
 * views and a ToolbarHeaderLayoutBinding for the toolbar. Both inflate overloads end in bind. bind
 * checks each id in a fixed order, hands the toolbar's subtree to ToolbarHeaderLayoutBinding.bind,
 * and calls the private constructor only after that. All missing-view failures leave through one
 * exit, which converts the stored id to a resource name. Once built, the object only holds
 * references.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

/**
 * Typed references to every view with an id in obbeza_redirect_fragment, plus a nested binding for
 * the included toolbar layout.
 */
public final class ObbezaRedirectFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the view passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView IDMLogoImage;

  @NonNull
  public final MaterialButton acceptRedirectionButton;

  @NonNull
  public final AppCompatTextView fragmentReloadWaitingDescription;

  @NonNull
  public final AppCompatImageView iconCard;

  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final LinearLayout logos;

  @NonNull
  public final ConstraintLayout readCard;

  @NonNull
  public final AppCompatImageView obbezaLogoImageBackground;

  @NonNull
  public final TextView obbezaNotificationText;

  @NonNull
  public final MaterialCardView obbezaRedirectCard;

  @NonNull
  public final SpinKitView obbezaRedirectProgress;

  /**
   * Code reaches the toolbar's children through this nested binding's own fields. Its root is the
   * view found under obbeza_redirect_toolbar.
   */
  @NonNull
  public final ToolbarHeaderLayoutBinding obbezaRedirectToolbar;

  @NonNull
  public final TextView obbezaRedirectionText;

  /**
   * Only bind calls this. Five parameters share AppCompatImageView, so swapping for example image
   * and image2 in the call would compile and silently cross the references.
   */
  private ObbezaRedirectFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView IDMLogoImage, @NonNull MaterialButton acceptRedirectionButton,
      @NonNull AppCompatTextView fragmentReloadWaitingDescription,
      @NonNull AppCompatImageView iconCard, @NonNull AppCompatImageView iconType,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView image2,
      @NonNull AppCompatTextView loadingText, @NonNull LinearLayout logos,
      @NonNull ConstraintLayout readCard, @NonNull AppCompatImageView obbezaLogoImageBackground,
      @NonNull TextView obbezaNotificationText, @NonNull MaterialCardView obbezaRedirectCard,
      @NonNull SpinKitView obbezaRedirectProgress,
      @NonNull ToolbarHeaderLayoutBinding obbezaRedirectToolbar,
      @NonNull TextView obbezaRedirectionText) {
    this.rootView = rootView;
    this.IDMLogoImage = IDMLogoImage;
    this.acceptRedirectionButton = acceptRedirectionButton;
    this.fragmentReloadWaitingDescription = fragmentReloadWaitingDescription;
    this.iconCard = iconCard;
    this.iconType = iconType;
    this.image = image;
    this.image2 = image2;
    this.loadingText = loadingText;
    this.logos = logos;
    this.readCard = readCard;
    this.obbezaLogoImageBackground = obbezaLogoImageBackground;
    this.obbezaNotificationText = obbezaNotificationText;
    this.obbezaRedirectCard = obbezaRedirectCard;
    this.obbezaRedirectProgress = obbezaRedirectProgress;
    this.obbezaRedirectToolbar = obbezaRedirectToolbar;
    this.obbezaRedirectionText = obbezaRedirectionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root passed to bind, typed as ScrollView.
    return rootView;
  }

  @NonNull
  public static ObbezaRedirectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObbezaRedirectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is a separate step.
    View root = inflater.inflate(R.layout.obbeza_redirect_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root has been added, so a missing view throws with the root already
    // attached.
    return bind(root);
  }

  /**
   * The view must be a ScrollView whose descendants carry all sixteen ids. The toolbar id must
   * also point at a view that ToolbarHeaderLayoutBinding.bind accepts.
   */
  @NonNull
  public static ObbezaRedirectFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so only the first missing id is reported. The toolbar is
    // checked before obbeza_redirection_text.
    missingId: {
      // Example: if only image_2 is missing, the first six lookups pass, id is then set to
      // image_2, the lookup returns null, and the exit reports image_2.
      id = R.id.IDM_logo_image;
      AppCompatImageView IDMLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (IDMLogoImage == null) {
        break missingId;
      }

      id = R.id.accept_redirection_button;
      MaterialButton acceptRedirectionButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptRedirectionButton == null) {
        break missingId;
      }

      id = R.id.fragment_reload_waiting_description;
      AppCompatTextView fragmentReloadWaitingDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReloadWaitingDescription == null) {
        break missingId;
      }

      id = R.id.icon_card;
      AppCompatImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.icon_type;
      AppCompatImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.loading_text;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.logos;
      LinearLayout logos = ViewBindings.findChildViewById(rootView, id);
      if (logos == null) {
        break missingId;
      }

      id = R.id.read_card;
      ConstraintLayout readCard = ViewBindings.findChildViewById(rootView, id);
      if (readCard == null) {
        break missingId;
      }

      id = R.id.obbeza_logo_image_background;
      AppCompatImageView obbezaLogoImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (obbezaLogoImageBackground == null) {
        break missingId;
      }

      id = R.id.obbeza_notification_text;
      TextView obbezaNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (obbezaNotificationText == null) {
        break missingId;
      }

      id = R.id.obbeza_redirect_card;
      MaterialCardView obbezaRedirectCard = ViewBindings.findChildViewById(rootView, id);
      if (obbezaRedirectCard == null) {
        break missingId;
      }

      id = R.id.obbeza_redirect_progress;
      SpinKitView obbezaRedirectProgress = ViewBindings.findChildViewById(rootView, id);
      if (obbezaRedirectProgress == null) {
        break missingId;
      }

      id = R.id.obbeza_redirect_toolbar;
      // Looked up as a plain View because only its presence is checked here. Its inner views are
      // checked by the nested bind.
      View obbezaRedirectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (obbezaRedirectToolbar == null) {
        break missingId;
      }
      // The field keeps the nested binding, not the view. A failure inside the included layout's
      // bind escapes before obbeza_redirection_text is checked.
      ToolbarHeaderLayoutBinding binding_obbezaRedirectToolbar = ToolbarHeaderLayoutBinding.bind(obbezaRedirectToolbar);

      // Checked last, so a layout missing both this text and part of the toolbar reports the
      // toolbar problem.
      id = R.id.obbeza_redirection_text;
      TextView obbezaRedirectionText = ViewBindings.findChildViewById(rootView, id);
      if (obbezaRedirectionText == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind have succeeded. The cast assumes the
      // root is a ScrollView.
      return new ObbezaRedirectFragmentBinding((ScrollView) rootView, IDMLogoImage,
          acceptRedirectionButton, fragmentReloadWaitingDescription, iconCard, iconType, image,
          image2, loadingText, logos, readCard, obbezaLogoImageBackground, obbezaNotificationText,
          obbezaRedirectCard, obbezaRedirectProgress, binding_obbezaRedirectToolbar,
          obbezaRedirectionText);
    }
    // Runs only after a break, when id holds the first missing view's id. getResourceName gives
    // its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
