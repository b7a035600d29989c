/*
 * Binds the item detail layout, a NestedScrollView root holding text, image, divider and list
 * views together with three Barrier helpers. The inflate overloads build the tree and delegate to
 * bind, which resolves fifteen child views in field order and returns only when all are found,
 * throwing on the first one missing. The root is reachable two ways: getRoot and the public
 * scrollview field return the same NestedScrollView.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class IdfmItemDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barriers are ConstraintLayout helpers that draw nothing; they are bound here like visible
   * children and are required just the same.
   */
  @NonNull
  public final Barrier containerBarrier;

  /**
   * Found by id lookup in bind, unlike scrollview, which is the root itself cast to
   * NestedScrollView.
   */
  @NonNull
  public final NestedScrollView detailFragmentContainer;

  @NonNull
  public final TextView detailedDescription;

  @NonNull
  public final TextView detailedDescriptionTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final ImageView operatorIcon;

  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as the private rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vehiclePhoto;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningText;

  /**
   * Private so instances come only from bind, after every reference has been checked non-null.
   */
  private IdfmItemDetailLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier containerBarrier, @NonNull NestedScrollView detailFragmentContainer,
      @NonNull TextView detailedDescription, @NonNull TextView detailedDescriptionTitle,
      @NonNull View divider, @NonNull Barrier iconBarrier, @NonNull ImageView infoIcon,
      @NonNull TextView mainPrice, @NonNull ImageView operatorIcon, @NonNull Barrier priceBarrier,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollview,
      @NonNull TextView title, @NonNull ImageView vehiclePhoto, @NonNull ImageView warningIcon,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.containerBarrier = containerBarrier;
    this.detailFragmentContainer = detailFragmentContainer;
    this.detailedDescription = detailedDescription;
    this.detailedDescriptionTitle = detailedDescriptionTitle;
    this.divider = divider;
    this.iconBarrier = iconBarrier;
    this.infoIcon = infoIcon;
    this.mainPrice = mainPrice;
    this.operatorIcon = operatorIcon;
    this.priceBarrier = priceBarrier;
    this.recyclerView = recyclerView;
    this.scrollview = scrollview;
    this.title = title;
    this.vehiclePhoto = vehiclePhoto;
    this.warningIcon = warningIcon;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdfmItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false gives the root the parent's layout params;
   * the explicit addView below then attaches it only if asked, which needs parent to be non-null.
   */
  @NonNull
  public static IdfmItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.idfm_item_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmItemDetailLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.containerBarrier;
      Barrier containerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (containerBarrier == null) {
        break missingId;
      }

      id = R.id.detailFragmentContainer;
      NestedScrollView detailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.detailedDescription;
      TextView detailedDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailedDescription == null) {
        break missingId;
      }

      id = R.id.detailedDescriptionTitle;
      TextView detailedDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailedDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so whatever widget carries this id is accepted without a type
      // mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconBarrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.mainPrice;
      TextView mainPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPrice == null) {
        break missingId;
      }

      id = R.id.operatorIcon;
      ImageView operatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (operatorIcon == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, and done without touching id, so a root that is
      // not a NestedScrollView fails with ClassCastException rather than the missing-view message.
      NestedScrollView scrollview = (NestedScrollView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vehiclePhoto;
      ImageView vehiclePhoto = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePhoto == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView for getRoot and once as scrollview.
      return new IdfmItemDetailLayoutBinding((NestedScrollView) rootView, containerBarrier,
          detailFragmentContainer, detailedDescription, detailedDescriptionTitle, divider,
          iconBarrier, infoIcon, mainPrice, operatorIcon, priceBarrier, recyclerView, scrollview,
          title, vehiclePhoto, warningIcon, warningText);
    }
    // Example: if operatorIcon is absent, the eight lookups before it have succeeded, id equals
    // R.id.operatorIcon, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
