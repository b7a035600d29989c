/*
 * Binds the home_light_fragment layout: a ConstraintLayout root with a status bar background, a
 * search bar container, a disruption notification RecyclerView, an image, an indicator card, a
 * ViewStub for the home buttons, a CoordinatorLayout, a bottom sheet card and a bottomSheetHandle
 * image. Both inflate overloads end in bind, which finds each id in turn and throws on the first
 * absent view. The root is exposed twice, through getRoot() and the public rootView field, both
 * holding the same object.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.card.MaterialCardView;

public final class HomeLightFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView bottomSheetHandle;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialCardView homeBottomSheet;

  /**
   * Holds the stub itself; once a ViewStub is inflated it leaves the hierarchy, so this reference
   * then no longer points at a displayed view and binding that hierarchy again fails on
   * home_buttons_stub.
   */
  @NonNull
  public final ViewStub homeButtonsStub;

  @NonNull
  public final RecyclerView homeDisruptionNotificationRecycler;

  @NonNull
  public final MaterialCardView homeIndicator;

  @NonNull
  public final ImageView homeLightImg;

  /**
   * Same object as root, reachable without calling getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout searchBarContainer;

  @NonNull
  public final View statusBarBackground;

  /**
   * Private, so only bind builds instances; root and rootView receive the same view.
   */
  private HomeLightFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView bottomSheetHandle, @NonNull CoordinatorLayout coordinator, @NonNull MaterialCardView homeBottomSheet,
      @NonNull ViewStub homeButtonsStub,
      @NonNull RecyclerView homeDisruptionNotificationRecycler,
      @NonNull MaterialCardView homeIndicator, @NonNull ImageView homeLightImg,
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout searchBarContainer,
      @NonNull View statusBarBackground) {
    this.root = root;
    this.bottomSheetHandle = bottomSheetHandle;
    this.coordinator = coordinator;
    this.homeBottomSheet = homeBottomSheet;
    this.homeButtonsStub = homeButtonsStub;
    this.homeDisruptionNotificationRecycler = homeDisruptionNotificationRecycler;
    this.homeIndicator = homeIndicator;
    this.homeLightImg = homeLightImg;
    this.rootView = rootView;
    this.searchBarContainer = searchBarContainer;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeLightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; addView below attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_light_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLightFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it naming the first missing view; the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.bottomSheetHandle;
      ImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.homeBottomSheet;
      MaterialCardView homeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomSheet == null) {
        break missingId;
      }

      id = R.id.home_buttons_stub;
      ViewStub homeButtonsStub = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonsStub == null) {
        break missingId;
      }

      id = R.id.homeDisruptionNotificationRecycler;
      RecyclerView homeDisruptionNotificationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeDisruptionNotificationRecycler == null) {
        break missingId;
      }

      id = R.id.homeIndicator;
      MaterialCardView homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.home_light_img;
      ImageView homeLightImg = ViewBindings.findChildViewById(rootView, id);
      if (homeLightImg == null) {
        break missingId;
      }

      // This cast comes after seven lookups, so a non-ConstraintLayout root throws
      // ClassCastException only when bottomSheetHandle through homeLightImg were all found, and
      // before searchBarContainer is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.searchBarContainer;
      FrameLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new HomeLightFragmentBinding((ConstraintLayout) rootView, bottomSheetHandle,
          coordinator, homeBottomSheet, homeButtonsStub, homeDisruptionNotificationRecycler,
          homeIndicator, homeLightImg, rootLayout, searchBarContainer, statusBarBackground);
    }
    // A missing search bar container, for example, gives a message ending in a name of the form
    // package:id/searchBarContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
