/*
 * Binds the purchase_history_public_transport_layout card to typed fields. Its root
 * MaterialCardView is exposed both through getRoot and as container. bind requires
 * image_altetro_pass and title as children and throws a NullPointerException naming the first one
 * missing. It has the same fields as the other-services card binding except cardOffers.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public final class PurchaseHistoryPublicTransportLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by lookup.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final AppCompatImageView imageAltetroPass;

  @NonNull
  public final AppCompatTextView title;

  private PurchaseHistoryPublicTransportLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull AppCompatImageView imageAltetroPass,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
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
  public static PurchaseHistoryPublicTransportLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseHistoryPublicTransportLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachToParent true requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.purchase_history_public_transport_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseHistoryPublicTransportLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException before a missing child could be reported.
      MaterialCardView container = (MaterialCardView) rootView;

      // image_altetro_pass is checked before title; with both absent, only image_altetro_pass is
      // named in the exception.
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

      return new PurchaseHistoryPublicTransportLayoutBinding((MaterialCardView) rootView, container,
          imageAltetroPass, title);
    }
    // Reached only through a break; uses the id left from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
