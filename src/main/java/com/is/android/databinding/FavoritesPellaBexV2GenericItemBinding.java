/*
 * Binds the child views of one list-row layout to typed public fields so callers can reach them
 * without repeated id lookups. An instance comes from inflate, which inflates
 * favorites_next_departures_v2_generic_item, optionally attaches it and hands the root to bind, or
 * from bind called directly on a view already inflated. bind looks up fourteen required ids under
 * the root in a fixed order and stops at the first one not found, throwing a NullPointerException
 * that names it. Only when all fourteen are found does it build the binding. The instance just
 * holds the view references.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.layouts.LineInfoLayout;
import com.is.android.components.view.ModeIconView;

/**
 * The constructor is private, so bind is the only way a binding is created, and every field is
 * non-null once it exists.
 */
public final class FavoritesPellaBexV2GenericItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with a ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final TextView cityStopArea;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView favoriteStopArea;

  @NonNull
  public final LineInfoLayout lineInfoLayout;

  @NonNull
  public final AppCompatImageButton menu;

  @NonNull
  public final ModeIconView modeIconView;

  @NonNull
  public final LinearLayout realtimeLayout;

  @NonNull
  public final Group showScheduleGroup;

  @NonNull
  public final TextView showSchedules;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final TextView toValue;

  private FavoritesPellaBexV2GenericItemBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull TextView cityStopArea,
      @NonNull View divider, @NonNull ImageView favoriteStopArea,
      @NonNull LineInfoLayout lineInfoLayout, @NonNull AppCompatImageButton menu,
      @NonNull ModeIconView modeIconView, @NonNull LinearLayout realtimeLayout,
      @NonNull Group showScheduleGroup, @NonNull TextView showSchedules,
      @NonNull TextView stopName, @NonNull TextView toLabel, @NonNull TextView toValue) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.cityStopArea = cityStopArea;
    this.divider = divider;
    this.favoriteStopArea = favoriteStopArea;
    this.lineInfoLayout = lineInfoLayout;
    this.menu = menu;
    this.modeIconView = modeIconView;
    this.realtimeLayout = realtimeLayout;
    this.showScheduleGroup = showScheduleGroup;
    this.showSchedules = showSchedules;
    this.stopName = stopName;
    this.toLabel = toLabel;
    this.toValue = toValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the row is inflated without layout parameters from a parent
   * and is left detached.
   */
  @NonNull
  public static FavoritesPellaBexV2GenericItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesPellaBexV2GenericItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout parameters here, and
    // attaching is done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.favorites_next_departures_v2_generic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the row has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FavoritesPellaBexV2GenericItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw with id still set to that lookup's id; for example, if barrier2 and barrier3 are found
    // but cityStopArea is not, id is R.id.cityStopArea when the block exits.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.cityStopArea;
      TextView cityStopArea = ViewBindings.findChildViewById(rootView, id);
      if (cityStopArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.favoriteStopArea;
      ImageView favoriteStopArea = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopArea == null) {
        break missingId;
      }

      id = R.id.line_info_layout;
      LineInfoLayout lineInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mode_icon_view;
      ModeIconView modeIconView = ViewBindings.findChildViewById(rootView, id);
      if (modeIconView == null) {
        break missingId;
      }

      id = R.id.realtime_layout;
      LinearLayout realtimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (realtimeLayout == null) {
        break missingId;
      }

      id = R.id.showScheduleGroup;
      Group showScheduleGroup = ViewBindings.findChildViewById(rootView, id);
      if (showScheduleGroup == null) {
        break missingId;
      }

      id = R.id.showSchedules;
      TextView showSchedules = ViewBindings.findChildViewById(rootView, id);
      if (showSchedules == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.to_label;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.to_value;
      TextView toValue = ViewBindings.findChildViewById(rootView, id);
      if (toValue == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new FavoritesPellaBexV2GenericItemBinding((LinearLayout) rootView, barrier2,
          barrier3, cityStopArea, divider, favoriteStopArea, lineInfoLayout, menu, modeIconView,
          realtimeLayout, showScheduleGroup, showSchedules, stopName, toLabel, toValue);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
