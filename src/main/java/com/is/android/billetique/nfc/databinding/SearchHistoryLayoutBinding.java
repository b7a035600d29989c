/*
 * Holds typed references to the root ConstraintLayout of search_history_layout and its five
 * required children. inflate always inflates without attaching, so the parent only supplies layout
 * parameters. It then adds the view itself when asked and hands the root to bind, which finds each
 * child by id or throws before any binding is built.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class SearchHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTimeDescription;

  @NonNull
  public final TextView firstTimeSubTitle;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final ImageView icFirstInstallationSearch;

  @NonNull
  public final ConstraintLayout rootContainer;

  private SearchHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTimeDescription, @NonNull TextView firstTimeSubTitle,
      @NonNull TextView firstTimeTitle, @NonNull ImageView icFirstInstallationSearch,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.firstTimeDescription = firstTimeDescription;
    this.firstTimeSubTitle = firstTimeSubTitle;
    this.firstTimeTitle = firstTimeTitle;
    this.icFirstInstallationSearch = icFirstInstallationSearch;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent layout parameters; the caller must add getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand keeps the parent's layout params and makes the
    // inflated view, not the parent, the returned root. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.search_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.first_time_description;
      TextView firstTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeDescription == null) {
        break missingId;
      }

      id = R.id.first_time_sub_title;
      TextView firstTimeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeSubTitle == null) {
        break missingId;
      }

      id = R.id.first_time_title;
      TextView firstTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      id = R.id.ic_first_installation_search;
      ImageView icFirstInstallationSearch = ViewBindings.findChildViewById(rootView, id);
      if (icFirstInstallationSearch == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SearchHistoryLayoutBinding((ConstraintLayout) rootView, firstTimeDescription,
          firstTimeSubTitle, firstTimeTitle, icFirstInstallationSearch, rootContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
