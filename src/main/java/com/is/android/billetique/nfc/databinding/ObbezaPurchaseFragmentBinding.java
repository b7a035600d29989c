/*
 * Inflates or wraps the obbeza_purchase_fragment layout and returns one object holding its
 * ScrollView root and sixteen child views, each typed to its widget class. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor, so every instance that
 * exists has found all its views. bind looks the views up one by one in a fixed order and stops at
 * the first one that is absent. It then turns that id into a resource name for the thrown error.
 * After construction the object only holds references.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

/**
 * Typed references to every view with an id in obbeza_purchase_fragment. All fields are non-null
 * once bind returns.
 */
public final class ObbezaPurchaseFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view object passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView obbezaContactTextView;

  @NonNull
  public final ImageView obbezaEmailImageView;

  @NonNull
  public final AppCompatImageView obbezaEmailRightArrow;

  @NonNull
  public final TextView obbezaEmailTextView;

  @NonNull
  public final TextView obbezaFaqTextView;

  @NonNull
  public final AppCompatImageView obbezaAltetroImageView;

  @NonNull
  public final AppCompatImageView obbezaAltetroRightArrow;

  @NonNull
  public final TextView obbezaAltetroTextView;

  @NonNull
  public final ImageView obbezaPurchaseHeader;

  @NonNull
  public final TextView obbezaPurchaseTitle;

  /**
   * This card is a MaterialCardView, while the pass and welcome cards are plain CardView. The
   * lookup in bind assigns to this declared type, so a different widget under this id in the
   * layout fails with a ClassCastException.
   */
  @NonNull
  public final MaterialCardView obbezaPurchaseWithCodeCardview;

  @NonNull
  public final CardView obbezaPurchaseWithPassCard;

  @NonNull
  public final CardView obbezaWelcomeCardview;

  @NonNull
  public final TextView obbezaWelcomeSubtitleTextView;

  @NonNull
  public final TextView obbezaWelcomeTextView;

  @NonNull
  public final ConstraintLayout obbezaYellowHeader;

  /**
   * Only bind calls this, after every lookup has succeeded. Several parameters share a type, so
   * the argument order in bind must match this list, because a swap would still compile.
   */
  private ObbezaPurchaseFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView obbezaContactTextView, @NonNull ImageView obbezaEmailImageView,
      @NonNull AppCompatImageView obbezaEmailRightArrow, @NonNull TextView obbezaEmailTextView,
      @NonNull TextView obbezaFaqTextView, @NonNull AppCompatImageView obbezaAltetroImageView,
      @NonNull AppCompatImageView obbezaAltetroRightArrow, @NonNull TextView obbezaAltetroTextView,
      @NonNull ImageView obbezaPurchaseHeader, @NonNull TextView obbezaPurchaseTitle,
      @NonNull MaterialCardView obbezaPurchaseWithCodeCardview,
      @NonNull CardView obbezaPurchaseWithPassCard, @NonNull CardView obbezaWelcomeCardview,
      @NonNull TextView obbezaWelcomeSubtitleTextView, @NonNull TextView obbezaWelcomeTextView,
      @NonNull ConstraintLayout obbezaYellowHeader) {
    this.rootView = rootView;
    this.obbezaContactTextView = obbezaContactTextView;
    this.obbezaEmailImageView = obbezaEmailImageView;
    this.obbezaEmailRightArrow = obbezaEmailRightArrow;
    this.obbezaEmailTextView = obbezaEmailTextView;
    this.obbezaFaqTextView = obbezaFaqTextView;
    this.obbezaAltetroImageView = obbezaAltetroImageView;
    this.obbezaAltetroRightArrow = obbezaAltetroRightArrow;
    this.obbezaAltetroTextView = obbezaAltetroTextView;
    this.obbezaPurchaseHeader = obbezaPurchaseHeader;
    this.obbezaPurchaseTitle = obbezaPurchaseTitle;
    this.obbezaPurchaseWithCodeCardview = obbezaPurchaseWithCodeCardview;
    this.obbezaPurchaseWithPassCard = obbezaPurchaseWithPassCard;
    this.obbezaWelcomeCardview = obbezaWelcomeCardview;
    this.obbezaWelcomeSubtitleTextView = obbezaWelcomeSubtitleTextView;
    this.obbezaWelcomeTextView = obbezaWelcomeTextView;
    this.obbezaYellowHeader = obbezaYellowHeader;
  }

  /**
   * Returns the root view handed to bind, already typed as ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ObbezaPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's XML layout params against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObbezaPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The parent still supplies layout
    // params, but the view is added only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.obbeza_purchase_fragment, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a missing view can throw after the
    // root already sits in the parent.
    return bind(root);
  }

  /**
   * The argument must be a ScrollView with all sixteen ids among its descendants; otherwise a
   * lookup or the final cast fails.
   */
  @NonNull
  public static ObbezaPurchaseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup, so when a break fires, id already names the missing
      // view. Example: if obbeza_email_image_view is absent, the contact lookup passes, id becomes
      // the email image id, the lookup returns null, and the break leaves that id for the error.
      id = R.id.obbeza_contact_text_view;
      TextView obbezaContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaContactTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_email_image_view;
      ImageView obbezaEmailImageView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaEmailImageView == null) {
        break missingId;
      }

      id = R.id.obbeza_email_right_arrow;
      AppCompatImageView obbezaEmailRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (obbezaEmailRightArrow == null) {
        break missingId;
      }

      id = R.id.obbeza_email_text_view;
      TextView obbezaEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaEmailTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_faq_text_view;
      TextView obbezaFaqTextView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaFaqTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_altetro_image_view;
      AppCompatImageView obbezaAltetroImageView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaAltetroImageView == null) {
        break missingId;
      }

      id = R.id.obbeza_altetro_right_arrow;
      AppCompatImageView obbezaAltetroRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (obbezaAltetroRightArrow == null) {
        break missingId;
      }

      id = R.id.obbeza_altetro_text_view;
      TextView obbezaAltetroTextView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaAltetroTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_purchase_header;
      ImageView obbezaPurchaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (obbezaPurchaseHeader == null) {
        break missingId;
      }

      id = R.id.obbeza_purchase_title;
      TextView obbezaPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (obbezaPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.obbeza_purchase_with_code_cardview;
      MaterialCardView obbezaPurchaseWithCodeCardview = ViewBindings.findChildViewById(rootView, id);
      if (obbezaPurchaseWithCodeCardview == null) {
        break missingId;
      }

      id = R.id.obbeza_purchase_with_pass_card;
      CardView obbezaPurchaseWithPassCard = ViewBindings.findChildViewById(rootView, id);
      if (obbezaPurchaseWithPassCard == null) {
        break missingId;
      }

      id = R.id.obbeza_welcome_cardview;
      CardView obbezaWelcomeCardview = ViewBindings.findChildViewById(rootView, id);
      if (obbezaWelcomeCardview == null) {
        break missingId;
      }

      id = R.id.obbeza_welcome_subtitle_text_view;
      TextView obbezaWelcomeSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaWelcomeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_welcome_text_view;
      TextView obbezaWelcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (obbezaWelcomeTextView == null) {
        break missingId;
      }

      id = R.id.obbeza_yellow_header;
      ConstraintLayout obbezaYellowHeader = ViewBindings.findChildViewById(rootView, id);
      if (obbezaYellowHeader == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast assumes the layout root
      // is a ScrollView.
      return new ObbezaPurchaseFragmentBinding((ScrollView) rootView, obbezaContactTextView,
          obbezaEmailImageView, obbezaEmailRightArrow, obbezaEmailTextView, obbezaFaqTextView,
          obbezaAltetroImageView, obbezaAltetroRightArrow, obbezaAltetroTextView, obbezaPurchaseHeader,
          obbezaPurchaseTitle, obbezaPurchaseWithCodeCardview, obbezaPurchaseWithPassCard,
          obbezaWelcomeCardview, obbezaWelcomeSubtitleTextView, obbezaWelcomeTextView,
          obbezaYellowHeader);
    }
    // Runs only after a break. getResourceName turns the int id back into its package:type/entry
    // name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
