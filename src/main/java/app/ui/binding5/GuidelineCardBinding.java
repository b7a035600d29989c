/*
 * Binds a card layout whose ConstraintLayout root is also exposed as contentLayout, plus two
 * guidelines, a title, an icon, a divider and a subtitle. inflate creates Layout.j0 detached, adds
 * it to the parent if requested, and calls bind. bind casts the root first, then resolves six ids
 * in order, throwing with the first missing id's name or building the holder.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class GuidelineCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * This is the same object as rootView. bind passes the root for both fields.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * titleText and subtitleText are both AppCompatTextView, and topGuideline and bottomGuideline
   * are both Guideline. Within either pair, a swap compiles and binds the wrong view.
   */
  public GuidelineCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline bottomGuideline,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull View dividerView, @NonNull Guideline topGuideline,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.topGuideline = topGuideline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters at this point. Attaching happens separately and
    // requires a non-null parent.
    View root = inflater.inflate(Layout.j0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // The root is used directly as contentLayout rather than found by id. Because the cast runs
      // before any lookup, a root that is not a ConstraintLayout throws ClassCastException before
      // any missing-view check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.M2;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ResourceIds.z3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.R4;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.m7;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.B8;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ResourceIds.v9;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout, so both fields refer
      // to one view.
      return new GuidelineCardBinding(contentLayout, contentLayout, bottomGuideline,
          titleText, iconImage, dividerView, topGuideline, subtitleText);
    }
    // id is always set before a break, so it holds the failed lookup's id. For example, if B8 is
    // absent, the message names ResourceIds.B8.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
