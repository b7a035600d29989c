/*
 * Gives typed access to the views of a list screen. These are a recycler view, a progress bar,
 * guidelines, separators, a toolbar row with icons, several text views and two constraint groups.
 * inflate creates the tree without attaching it, adds it to the parent when asked, and calls bind.
 * bind resolves twenty-one child views by id in field order and throws at the first missing one,
 * naming its resource. Several field names differ from their ids, so the id each lookup uses in
 * bind is the reliable reference.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guidelines are invisible layout helpers, but they are still child views with ids, so they are
   * resolved like any other view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  /**
   * Found by the divider id, not by a separator_ id like the four numbered separators.
   */
  @NonNull
  public final View separatorTop;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final View separatorFour;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Found by toolbar_layout and typed as LinearLayoutCompat; the binding holds only the container,
   * and its icon children are looked up separately by their own ids.
   */
  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  /**
   * textOne through textFour come from primary_text, secondary_text, detail_text and extra_text,
   * in that order.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Found by value_text and typed as AppCompatTextView, unlike the four plain TextView fields
   * above it.
   */
  @NonNull
  public final AppCompatTextView actionText;

  /**
   * A ConstraintLayout Group sets visibility for the views it references. The binding holds each
   * group as a view and applies no visibility itself.
   */
  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupB;

  public RecyclerListBinding2(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ProgressBar progress, @NonNull RecyclerView list, @NonNull View separatorTop,
      @NonNull TextView titleText, @NonNull View separatorOne, @NonNull View separatorTwo,
      @NonNull View separatorThree, @NonNull View separatorFour, @NonNull TextView subtitleText,
      @NonNull Guideline guidelineEnd, @NonNull LinearLayoutCompat toolbar,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull AppCompatTextView actionText, @NonNull Group groupA, @NonNull Group groupB) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.progress = progress;
    this.list = list;
    this.separatorTop = separatorTop;
    this.titleText = titleText;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.separatorFour = separatorFour;
    this.subtitleText = subtitleText;
    this.guidelineEnd = guidelineEnd;
    this.toolbar = toolbar;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.actionText = actionText;
    this.groupA = groupA;
    this.groupB = groupB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so layout params come from the parent and bind
    // still receives the screen root.
    View root = inflater.inflate(Layout.list_screen, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The lookups run in the same order as the fields. For example, if separator_2 and group_b are
    // both missing, bind fails at separator_2 after six lookups and group_b is never reached.
    missingId: {
      id = ResourceIds.start_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.recycler_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The divider id feeds separatorTop, so renaming either side needs the other checked.
      id = ResourceIds.divider;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      // title_text and subtitle_text are looked up separately; subtitle_text is searched only
      // after the four numbered separators are found.
      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.separator_1;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = ResourceIds.separator_2;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = ResourceIds.separator_3;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      // separator_4 is the last of the four numbered separators and the ninth lookup overall.
      id = ResourceIds.separator_4;
      View separatorFour = ViewBindings.findChildViewById(rootView, id);
      if (separatorFour == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The second guideline is searched only after the subtitle, so a missing start guideline is
      // always reported first.
      id = ResourceIds.end_guideline;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_layout;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.left_icon;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ResourceIds.right_icon;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // Text fields are assigned by id, not by position in the layout, so reordering the layout's
      // views does not change which field gets which view.
      id = ResourceIds.primary_text;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.secondary_text;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // detail_text goes into textThree, so code that uses textThree is reading the view with that
      // id.
      id = ResourceIds.detail_text;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.extra_text;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // The assignment target decides the cast. A view with value_text that is not an
      // AppCompatTextView throws ClassCastException here instead of the missing-view exception.
      id = ResourceIds.value_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.group_a;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      // group_b is the last lookup, so a binding is returned only after all twenty-one children
      // were found.
      id = ResourceIds.group_b;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The arguments must follow the constructor's parameter
      // order, because several of them share a type and a swap would still compile.
      return new RecyclerListBinding2((ConstraintLayout) rootView, guideline, progress, list,
          separatorTop, titleText, separatorOne, separatorTwo, separatorThree, separatorFour,
          subtitleText, guidelineEnd, toolbar, iconLeft, iconRight, textOne, textTwo, textThree,
          textFour, actionText, groupA, groupB);
    }
    // Reached only through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
