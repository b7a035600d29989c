/*
 * Holds typed references to the views of the bottom call-to-action card: a MaterialCardView root
 * with a title, subtitle, icon, detail link and a companion accessibility view. inflate builds the
 * layout and hands the root to bind. bind looks up each child by id and fails at once if any of
 * them is missing.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public final class StifTicketingBottomCallToActionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView footerDetailLink;

  @NonNull
  public final View footerDetailLinkA11y;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerSubTitle;

  @NonNull
  public final TextView footerTitle;

  private StifTicketingBottomCallToActionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView footerDetailLink, @NonNull View footerDetailLinkA11y,
      @NonNull ImageView footerIcon, @NonNull TextView footerSubTitle,
      @NonNull TextView footerTitle) {
    this.rootView = rootView;
    this.footerDetailLink = footerDetailLink;
    this.footerDetailLinkA11y = footerDetailLinkA11y;
    this.footerIcon = footerIcon;
    this.footerSubTitle = footerSubTitle;
    this.footerTitle = footerTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StifTicketingBottomCallToActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StifTicketingBottomCallToActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching happens below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.stif_ticketing_bottom_call_to_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StifTicketingBottomCallToActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found;
    // the method returns only when all five views are found.
    missingId: {
      id = R.id.footer_detail_link;
      TextView footerDetailLink = ViewBindings.findChildViewById(rootView, id);
      if (footerDetailLink == null) {
        break missingId;
      }

      id = R.id.footer_detail_link_a11y;
      View footerDetailLinkA11y = ViewBindings.findChildViewById(rootView, id);
      if (footerDetailLinkA11y == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.footer_sub_title;
      TextView footerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubTitle == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      // The root itself must be a MaterialCardView, or the cast throws ClassCastException.
      return new StifTicketingBottomCallToActionBinding((MaterialCardView) rootView,
          footerDetailLink, footerDetailLinkA11y, footerIcon, footerSubTitle, footerTitle);
    }
    // The exception names the first missing view, in lookup order, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
