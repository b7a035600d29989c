/*
 * Binds the purchase_history_other_services_layout card, whose root is a MaterialCardView, to
 * typed fields. inflate leads to bind, which requires card_offers, image_altetro_pass and title as
 * children of the root. If one is missing, it throws a NullPointerException naming the first one
 * absent. The root card itself is also exposed as container.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public final class PurchaseHistoryOtherServicesLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout cardOffers;

  /**
   * The same object as rootView, assigned in bind without any lookup.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final AppCompatImageView imageAltetroPass;

  @NonNull
  public final AppCompatTextView title;

  private PurchaseHistoryOtherServicesLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout cardOffers, @NonNull MaterialCardView container,
      @NonNull AppCompatImageView imageAltetroPass, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cardOffers = cardOffers;
    this.container = container;
    this.imageAltetroPass = imageAltetroPass;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseHistoryOtherServicesLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied to the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseHistoryOtherServicesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it after inflation.
    View root = inflater.inflate(R.layout.purchase_history_other_services_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseHistoryOtherServicesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On the first null lookup the break skips the return, leaving id set to the missing view's
    // id.
    missingId: {
      id = R.id.card_offers;
      ConstraintLayout cardOffers = ViewBindings.findChildViewById(rootView, id);
      if (cardOffers == null) {
        break missingId;
      }

      // The cast sits after the card_offers lookup: a missing card_offers is reported as a
      // NullPointerException even when the root has the wrong type, while with card_offers present
      // a non-MaterialCardView root fails here before image_altetro_pass is checked.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.image_altetro_pass;
      AppCompatImageView imageAltetroPass = ViewBindings.findChildViewById(rootView, id);
      if (imageAltetroPass == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and container hold one object.
      return new PurchaseHistoryOtherServicesLayoutBinding((MaterialCardView) rootView, cardOffers,
          container, imageAltetroPass, title);
    }
    // Turns the stored id into its resource name, so the message names the exact required view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
