/*
 * Binds one row of the crowdsourcing line list: a LinearLayout root, also exposed as
 * containerItem, with an image container, a LineInfoLayout, a line name and a subnetwork name.
 * inflate builds the row from R.layout.crowdsourcing_line_item and bind resolves its children by
 * id. The root is cast partway through the lookups, and the first missing id ends binding with a
 * NullPointerException.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.is.android.components.layouts.LineInfoLayout;

public final class CrowdsourcingLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerImg;

  /**
   * Always the same object as rootView; it is set by a cast rather than found by id.
   */
  @NonNull
  public final LinearLayout containerItem;

  /**
   * A LineInfoLayout from com.is.android.components.layouts; bind only checks that it is present.
   */
  @NonNull
  public final LineInfoLayout lineInfoView;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final TextView subnetworkName;

  private CrowdsourcingLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerImg, @NonNull LinearLayout containerItem,
      @NonNull LineInfoLayout lineInfoView, @NonNull TextView lineName,
      @NonNull TextView subnetworkName) {
    this.rootView = rootView;
    this.containerImg = containerImg;
    this.containerItem = containerItem;
    this.lineInfoView = lineInfoView;
    this.lineName = lineName;
    this.subnetworkName = subnetworkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the row and not parent; a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.crowdsourcing_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingLineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container_img is looked up first, so if it is missing the method throws before the root is
      // cast.
      id = R.id.container_img;
      FrameLayout containerImg = ViewBindings.findChildViewById(rootView, id);
      if (containerImg == null) {
        break missingId;
      }

      // Cast between lookups; a root that is not a LinearLayout throws ClassCastException here,
      // after container_img was found but before the other lookups.
      LinearLayout containerItem = (LinearLayout) rootView;

      id = R.id.line_info_view;
      LineInfoLayout lineInfoView = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoView == null) {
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

      // rootView and containerItem are the same object, passed twice.
      return new CrowdsourcingLineItemBinding((LinearLayout) rootView, containerImg, containerItem,
          lineInfoView, lineName, subnetworkName);
    }
    // Only reached after a null lookup, with id still naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
