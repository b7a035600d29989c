/*
 * Builds the typed view holder for the home_fragment layout by looking up each required view of an
 * inflated tree by id. inflate inflates the layout, attaches it to the parent only when asked,
 * then hands its root to bind. bind looks the views up one by one in a fixed order and builds the
 * instance only if every one is found. Otherwise it throws a NullPointerException naming the first
 * id that is missing. The instance holds final references to views of that one tree, so it should
 * be used only while that tree lives.
 */
package com.calberio.pribevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.pribevio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of home_fragment (HomeFragment, the ITINERARY tab's home map): the map container under
 * the search bar, the home bottom sheet and the around-me detail sheet with its action button.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  public final FrameLayout mapContainer;
  @NonNull
  public final View statusBarBackground;
  @NonNull
  public final FrameLayout searchBar;
  @NonNull
  public final RecyclerView homeDisruptionNotificationRecycler;
  @NonNull
  public final CoordinatorLayout coordinator;
  @NonNull
  public final FrameLayout fabContainer;
  @NonNull
  public final MaterialCardView homeBottomSheet;
  @NonNull
  public final MaterialCardView detailBottomSheet;
  @NonNull
  public final MaterialButton detailPrimaryActionButton;
  /**
   * HomeFragment sets this stub's layout and inflates it once, right after binding.
   */
  @NonNull
  public final ViewStub homeButtonsStub;
  /**
   * Private, so every instance comes from bind and holds views of a single tree.
   */
  private HomeFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout mapContainer,
      @NonNull View statusBarBackground,
      @NonNull FrameLayout searchBar,
      @NonNull RecyclerView homeDisruptionNotificationRecycler,
      @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout fabContainer,
      @NonNull MaterialCardView homeBottomSheet,
      @NonNull MaterialCardView detailBottomSheet,
      @NonNull MaterialButton detailPrimaryActionButton,
      @NonNull ViewStub homeButtonsStub) {
    this.root = root;
    this.mapContainer = mapContainer;
    this.statusBarBackground = statusBarBackground;
    this.searchBar = searchBar;
    this.homeDisruptionNotificationRecycler = homeDisruptionNotificationRecycler;
    this.coordinator = coordinator;
    this.fabContainer = fabContainer;
    this.homeBottomSheet = homeBottomSheet;
    this.detailBottomSheet = detailBottomSheet;
    this.detailPrimaryActionButton = detailPrimaryActionButton;
    this.homeButtonsStub = homeButtonsStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, which is what bind needs. Attaching is then done by hand when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. The code after the block can therefore name the missing view.
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.searchBar;
      FrameLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.homeDisruptionNotificationRecycler;
      RecyclerView homeDisruptionNotificationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeDisruptionNotificationRecycler == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fabContainer;
      FrameLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.homeBottomSheet;
      MaterialCardView homeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomSheet == null) {
        break missingId;
      }

      id = R.id.detailBottomSheet;
      MaterialCardView detailBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomSheet == null) {
        break missingId;
      }

      id = R.id.detailPrimaryActionButton;
      MaterialButton detailPrimaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (detailPrimaryActionButton == null) {
        break missingId;
      }

      // Lookup succeeds only while the stub is still in the tree. Once inflated, a ViewStub
      // replaces itself with its layout, so binding the same tree again would stop here.
      id = R.id.home_buttons_stub;
      ViewStub homeButtonsStub = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonsStub == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; any other view type makes this cast
      // throw ClassCastException.
      return new HomeFragmentBinding((ConstraintLayout) rootView, mapContainer, statusBarBackground, searchBar, homeDisruptionNotificationRecycler, coordinator, fabContainer, homeBottomSheet, detailBottomSheet, detailPrimaryActionButton, homeButtonsStub);
    }
    // id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name, such as "com.calberio.pribevio:id/searchBar", so the
    // message shows which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
