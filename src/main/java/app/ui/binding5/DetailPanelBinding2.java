/*
 * Collects ten views of a ConstraintLayout-rooted panel: two guidelines, a separator, an actions
 * row, two images, two texts and a constraint Group. inflate creates Layout.q detached, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up nine ids one after
 * another and builds the holder once all are found. Otherwise it throws with the name of the first
 * id that is missing.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class DetailPanelBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionsLayout;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references. Its
   * reference list lives in the layout, not in this class.
   */
  @NonNull
  public final Group infoGroup;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order, not field order. Three pairs share a type (topGuideline
   * and bottomGuideline, avatarImage and badgeImage, titleText and subtitleText), so swapping
   * either member of a pair compiles and silently binds the wrong view.
   */
  public DetailPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Guideline topGuideline, @NonNull View separatorView,
      @NonNull Guideline bottomGuideline, @NonNull LinearLayoutCompat actionsLayout,
      @NonNull ImageView avatarImage, @NonNull ImageView badgeImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Group infoGroup) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.bottomGuideline = bottomGuideline;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.infoGroup = infoGroup;
    this.separatorView = separatorView;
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
  public static DetailPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. If attachToParent is true, parent must not be null,
    // since addView is then called on it.
    View root = inflater.inflate(Layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // The lookup order below decides which id an error reports. If both K2 and g6 are missing,
      // the message names K2 because it is checked first.
      id = ResourceIds.I;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Id X1 is the same id BadgeItemBinding binds as its divider, here held as separatorView.
      id = ResourceIds.X1;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ResourceIds.K2;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ResourceIds.c3;
      LinearLayoutCompat actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.d3;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.R4;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.S4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.g6;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.I9;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed. A root of
      // another type then throws ClassCastException.
      return new DetailPanelBinding2((ConstraintLayout) rootView, topGuideline, separatorView,
          bottomGuideline, actionsLayout, avatarImage, badgeImage, titleText, subtitleText,
          infoGroup);
    }
    // This is reached only by a break, each made right after id was set, so id names the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
