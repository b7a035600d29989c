/*
 * Binds the largest layout in this package: a ScrollView root with nineteen required children,
 * including buttons, text, a list, a spinner and a nested HeaderBinding for the loading block.
 * inflate builds Layout.scrollSpinner and passes the root to bind. bind looks up each child in the
 * order listed and throws naming the first missing id. Only a full match returns a binding whose
 * fields are all final and set.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollSpinnerBinding implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ScrollView rootScroll;

  public final MaterialButton buttonPrimary;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  public final View dividerView;

  public final MaterialButton buttonSecondary;

  /**
   * headerLayout, footerLayout, contentLayout and bottomLayout are all ConstraintLayouts, told
   * apart only by the id each was found under.
   */
  public final ConstraintLayout headerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final MaterialButton buttonAction;

  public final ConstraintLayout footerLayout;

  public final ImageView iconImage;

  public final TextView messageText;

  /**
   * The only AppCompatTextView here; the other text fields are declared as plain TextView.
   */
  public final AppCompatTextView labelText;

  /**
   * Nested binding from HeaderBinding.bind on the child with id loadingState, the same id and type
   * ScrollComposeBinding uses.
   */
  public final HeaderBinding loadingState;

  public final SpinKitView spinner;

  public final ConstraintLayout contentLayout;

  /**
   * The RecyclerView is only referenced here. Setting its adapter and layout manager, if not done
   * in the layout, is left to the caller.
   */
  public final RecyclerView listView;

  public final TextView emptyText;

  public final MaterialButton retryButton;

  public final ConstraintLayout bottomLayout;

  public final MaterialButton closeButton;

  public ScrollSpinnerBinding(ScrollView rootScroll, MaterialButton buttonPrimary,
      View dividerView, MaterialButton buttonSecondary, ConstraintLayout headerLayout,
      TextView titleText, TextView subtitleText, MaterialButton buttonAction,
      ConstraintLayout footerLayout, ImageView iconImage, TextView messageText,
      AppCompatTextView labelText, HeaderBinding loadingState, SpinKitView spinner,
      ConstraintLayout contentLayout, RecyclerView listView, TextView emptyText,
      MaterialButton retryButton, ConstraintLayout bottomLayout, MaterialButton closeButton) {
    this.rootScroll = rootScroll;
    this.buttonPrimary = buttonPrimary;
    this.dividerView = dividerView;
    this.buttonSecondary = buttonSecondary;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.buttonAction = buttonAction;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.labelText = labelText;
    this.loadingState = loadingState;
    this.spinner = spinner;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.emptyText = emptyText;
    this.retryButton = retryButton;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
  }

  @Override
  public ScrollView getRoot() {
    return rootScroll;
  }

  public static ScrollSpinnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. With attachToParent true, the view is added by hand
    // and parent must be non-null.
    View root = inflater.inflate(Layout.scrollSpinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollSpinnerBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // The lookups run in a fixed order and id is reassigned before each one. If the first eighteen
    // succeed and the close button is missing, all earlier work is discarded and the message names
    // scrollSpinnerCloseButton.
    missingId: {
      id = ResourceIds.scrollSpinnerPrimaryButton;
      MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      // Any View subclass passes this lookup, since the expected type is plain View.
      id = ResourceIds.scrollSpinnerDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerSecondaryButton;
      MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerActionButton;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerFooter;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerLabel;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The null check covers only the loading block's root. HeaderBinding.bind handles its
      // children, and runs before the lookups that follow.
      id = ResourceIds.loadingState;
      View loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }
      HeaderBinding loadingState = HeaderBinding.bind(loadingStateView);

      id = ResourceIds.scrollSpinnerSpinner;
      SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerRetryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Shares the bottomPanel id with ScrollComposeBinding's footerLayout. Lookups stay within
      // this rootView, so each binding finds its own copy.
      id = ResourceIds.bottomPanel;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollSpinnerCloseButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Arguments are positional and many share a type: five MaterialButtons, four TextViews and
      // four ConstraintLayouts. A swapped pair still compiles, so the order must mirror the
      // constructor exactly.
      return new ScrollSpinnerBinding((ScrollView) rootView, buttonPrimary, dividerView,
          buttonSecondary, headerLayout, titleText, subtitleText, buttonAction, footerLayout,
          iconImage, messageText, labelText, loadingState, spinner, contentLayout, listView,
          emptyText, retryButton, bottomLayout, closeButton);
    }
    // Reached only via a break, with id naming the first child not found in the lookup order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
