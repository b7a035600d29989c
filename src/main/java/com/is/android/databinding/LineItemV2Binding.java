/*
 * Binds the child views of the line_item_v2 row layout to typed public fields. inflate inflates
 * that layout, attaches it to the parent only when asked, and passes the root to bind; bind can
 * also be called on an already inflated view. bind looks up seven required ids in a fixed order,
 * throws a NullPointerException naming the first one absent, and otherwise builds the binding
 * through the private constructor.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.layouts.LineInfoLayout;

public final class LineItemV2Binding implements ViewBinding {
  /**
   * getRoot returns this; bind casts its argument to LinearLayout, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerImg;

  @NonNull
  public final LinearLayout containerItem;

  @NonNull
  public final TextView lineAccessibilityInfo;

  @NonNull
  public final LineInfoLayout lineInfoView;

  @NonNull
  public final ImageView lineMenu;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final TextView subnetworkName;

  private LineItemV2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerImg,
      @NonNull LinearLayout containerItem, @NonNull TextView lineAccessibilityInfo,
      @NonNull LineInfoLayout lineInfoView, @NonNull ImageView lineMenu,
      @NonNull TextView lineName, @NonNull TextView subnetworkName) {
    this.rootView = rootView;
    this.containerImg = containerImg;
    this.containerItem = containerItem;
    this.lineAccessibilityInfo = lineAccessibilityInfo;
    this.lineInfoView = lineInfoView;
    this.lineMenu = lineMenu;
    this.lineName = lineName;
    this.subnetworkName = subnetworkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the row is inflated without a parent's layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does it instead, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.line_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineItemV2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A null lookup breaks out here with id left at that lookup's id; for example, if
    // container_img and container_item exist but line_accessibility_info does not, the throw below
    // reports R.id.line_accessibility_info.
    missingId: {
      id = R.id.container_img;
      FrameLayout containerImg = ViewBindings.findChildViewById(rootView, id);
      if (containerImg == null) {
        break missingId;
      }

      id = R.id.container_item;
      LinearLayout containerItem = ViewBindings.findChildViewById(rootView, id);
      if (containerItem == null) {
        break missingId;
      }

      id = R.id.line_accessibility_info;
      TextView lineAccessibilityInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineAccessibilityInfo == null) {
        break missingId;
      }

      id = R.id.line_info_view;
      LineInfoLayout lineInfoView = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoView == null) {
        break missingId;
      }

      id = R.id.line_menu;
      ImageView lineMenu = ViewBindings.findChildViewById(rootView, id);
      if (lineMenu == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.subnetwork_name;
      TextView subnetworkName = ViewBindings.findChildViewById(rootView, id);
      if (subnetworkName == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new LineItemV2Binding((LinearLayout) rootView, containerImg, containerItem,
          lineAccessibilityInfo, lineInfoView, lineMenu, lineName, subnetworkName);
    }
    // The message uses the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
