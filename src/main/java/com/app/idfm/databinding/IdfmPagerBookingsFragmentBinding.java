/*
 * Binds the pager bookings fragment layout, giving non-null references to its toggle buttons,
 * empty-state and error views, list and refresh layout. Instances come only from bind, called
 * directly or by the inflate overloads after they build the tree; bind checks nine children in a
 * fixed order and throws on the first one absent. The root ConstraintLayout is exposed only
 * through getRoot.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class IdfmPagerBookingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton current;

  /**
   * MaterialButtonToggleGroup is the Material container for grouped toggle buttons; current and
   * past are bound as separate fields.
   */
  @NonNull
  public final MaterialButtonToggleGroup currentPastGroup;

  /**
   * A ConstraintLayout Group sets visibility for the views it references together; it draws
   * nothing.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatImageView errorImage;

  /**
   * A nested ConstraintLayout found by id, separate from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final MaterialButton past;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private IdfmPagerBookingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton current, @NonNull MaterialButtonToggleGroup currentPastGroup,
      @NonNull Group emptyGroup, @NonNull TextView emptyText, @NonNull AppCompatImageView errorImage,
      @NonNull ConstraintLayout errorLayout, @NonNull MaterialButton past,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.current = current;
    this.currentPastGroup = currentPastGroup;
    this.emptyGroup = emptyGroup;
    this.emptyText = emptyText;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.past = past;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no layout params are taken from a container and nothing is attached.
   */
  @NonNull
  public static IdfmPagerBookingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmPagerBookingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the parent's layout params apply now
    // and addView below does the attaching; that needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.idfm_pager_bookings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmPagerBookingsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the exception after the block names the failing one.
    int id;
    missingId: {
      id = R.id.current;
      MaterialButton current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.currentPastGroup;
      MaterialButtonToggleGroup currentPastGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentPastGroup == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Looked up by R.id.error_image; the field name errorImage differs from the id's spelling.
      id = R.id.error_image;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.past;
      MaterialButton past = ViewBindings.findChildViewById(rootView, id);
      if (past == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view error.
      return new IdfmPagerBookingsFragmentBinding((ConstraintLayout) rootView, current,
          currentPastGroup, emptyGroup, emptyText, errorImage, errorLayout, past, recyclerView,
          refreshLayout);
    }
    // Example: if recyclerView is missing, seven lookups have already passed and id equals
    // R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
