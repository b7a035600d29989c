/*
 * Binds a detail screen rooted at a ConstraintLayout to twenty-four typed fields: texts, images,
 * dividers, a nested container, a list, a SpinKit progress view, and the ConstraintLayout helpers
 * Group, Barrier and Guideline. inflate creates the tree from a layout resource, optionally adds
 * it to a parent, then calls bind on the root. bind resolves twenty-three required children one by
 * one inside a labelled block. On the first null it breaks out, converts the id tried last into a
 * resource name and throws, so no partly filled binding is ever returned. The rest of the screen
 * reaches these views through the returned fields.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenDetailBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Group, Barrier and Guideline fields are ConstraintLayout helpers that control visibility or
   * positions rather than draw content, yet bind requires each one like any drawn view.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Barrier detailBarrier;

  @NonNull
  public final Group detailGroup;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final Group extraGroup;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Barrier listBarrier;

  /**
   * Arguments arrive in bind's lookup order, not the alphabetical field order above; adding a view
   * means placing it in the same slot in the constructor, the bind sequence and the final
   * constructor call.
   */
  public ScreenDetailBinding(@NonNull ConstraintLayout root, @NonNull Group contentGroup,
      @NonNull ImageView heroImage, @NonNull TextView titleText, @NonNull Barrier detailBarrier,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView captionText,
      @NonNull TextView tertiaryText, @NonNull ImageView iconView, @NonNull View dividerTop,
      @NonNull View dividerMiddle, @NonNull View dividerBottom, @NonNull Guideline startGuideline,
      @NonNull Group detailGroup, @NonNull TextView detailText, @NonNull ImageView detailIcon,
      @NonNull Group extraGroup, @NonNull TextView extraText, @NonNull SpinKitView progressView,
      @NonNull AppCompatTextView badgeText, @NonNull TextView footerText,
      @NonNull Guideline endGuideline, @NonNull Barrier listBarrier,
      @NonNull RecyclerView listView) {
    this.root = root;
    this.contentGroup = contentGroup;
    this.heroImage = heroImage;
    this.titleText = titleText;
    this.detailBarrier = detailBarrier;
    this.containerLayout = containerLayout;
    this.captionText = captionText;
    this.tertiaryText = tertiaryText;
    this.iconView = iconView;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.startGuideline = startGuideline;
    this.detailGroup = detailGroup;
    this.detailText = detailText;
    this.detailIcon = detailIcon;
    this.extraGroup = extraGroup;
    this.extraText = extraText;
    this.progressView = progressView;
    this.badgeText = badgeText;
    this.footerText = footerText;
    this.endGuideline = endGuideline;
    this.listBarrier = listBarrier;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params for the root; the explicit
    // addView below does the attaching, and with attachToParent true a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(Layout.A, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block, so after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = ResourceIds.n;
      // Absence shows up as a null result rather than an exception; a view of the wrong class
      // under this id throws ClassCastException at the cast instead.
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.r;
      ImageView heroImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = ResourceIds.s;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.g0;
      Barrier detailBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (detailBarrier == null) {
        break missingId;
      }

      id = ResourceIds.a1;
      ConstraintLayout containerLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.M1;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.V1;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = ResourceIds.W1;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.a2;
      // The three dividers are taken as plain View with no cast, so any view class under their ids
      // passes; only their absence fails.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ResourceIds.g2;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = ResourceIds.n2;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.K2;
      // A Guideline is an invisible positioning helper, but it is still a child view and must be
      // present for bind to succeed.
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ResourceIds.O4;
      Group detailGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = ResourceIds.P4;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.Z4;
      ImageView detailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = ResourceIds.O5;
      Group extraGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = ResourceIds.U6;
      TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ResourceIds.a7;
      // The SpinKit library's progress view is required like the rest; the cast fails with
      // ClassCastException if another class owns this id.
      SpinKitView progressView = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.e7;
      AppCompatTextView badgeText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.F7;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.x8;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ResourceIds.l9;
      Barrier listBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (listBarrier == null) {
        break missingId;
      }

      id = ResourceIds.p9;
      // Last of twenty-three lookups; reaching it means every earlier view was found, so the first
      // missing view in this order is the one reported.
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is resolved, so a root of
      // another class throws ClassCastException here rather than the missing-view error.
      return new ScreenDetailBinding((ConstraintLayout) rootView, contentGroup, heroImage,
          titleText, detailBarrier, containerLayout, captionText, tertiaryText, iconView,
          dividerTop, dividerMiddle, dividerBottom, startGuideline, detailGroup, detailText,
          detailIcon, extraGroup, extraText, progressView, badgeText, footerText, endGuideline,
          listBarrier, listView);
    }
    // Worked case: if the twelve lookups through the first guideline succeed and the thirteenth
    // returns null, id holds that thirteenth constant and the message names only that view, in
    // package:type/entry form. getResourceName throws Resources.NotFoundException instead if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
