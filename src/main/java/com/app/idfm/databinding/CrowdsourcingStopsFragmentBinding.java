/*
 * Binds the crowdsourcing_stops_fragment layout: a ConstraintLayout root with destination name,
 * direction text, a destination selection area and image, a search view, a status text, a stops
 * RecyclerView and two included layouts. Both inflate overloads end in bind, which looks each id
 * up in a fixed order and throws on the first absent one. The included header and progress bar are
 * found as plain views and wrapped by LineHeaderLayoutBinding.bind and
 * LineViewLoadingItemBinding.bind, so their inner views are bound in the same pass.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class CrowdsourcingStopsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView destName;

  @NonNull
  public final RelativeLayout destinationSelection;

  @NonNull
  public final TextView dir;

  /**
   * Nested binding for the included header; its views are reached through this object, not as
   * direct fields here.
   */
  @NonNull
  public final LineHeaderLayoutBinding header;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView imgSelection;

  /**
   * A LineViewLoadingItemBinding over the included progress_bar layout, not a ProgressBar widget;
   * its getRoot() gives the view itself.
   */
  @NonNull
  public final LineViewLoadingItemBinding progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final RecyclerView stopsRecycler;

  /**
   * Private, so only bind creates instances, once every lookup has succeeded.
   */
  private CrowdsourcingStopsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView destName,
      @NonNull RelativeLayout destinationSelection, @NonNull TextView dir,
      @NonNull LineHeaderLayoutBinding header, @NonNull ConstraintLayout headerView,
      @NonNull ImageView imgSelection, @NonNull LineViewLoadingItemBinding progressBar,
      @NonNull SearchView searchView, @NonNull TextView statusTextView,
      @NonNull RecyclerView stopsRecycler) {
    this.rootView = rootView;
    this.container = container;
    this.destName = destName;
    this.destinationSelection = destinationSelection;
    this.dir = dir;
    this.header = header;
    this.headerView = headerView;
    this.imgSelection = imgSelection;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.statusTextView = statusTextView;
    this.stopsRecycler = stopsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingStopsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingStopsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; parent only supplies layout parameters and addView below
    // attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.crowdsourcing_stops_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingStopsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search so that a break leaves it naming the first missing view;
    // the lookups after it are skipped.
    missingId: {
      // The root is reused as container, so both refer to one view; a root of another type throws
      // ClassCastException here before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.destName;
      TextView destName = ViewBindings.findChildViewById(rootView, id);
      if (destName == null) {
        break missingId;
      }

      id = R.id.destinationSelection;
      RelativeLayout destinationSelection = ViewBindings.findChildViewById(rootView, id);
      if (destinationSelection == null) {
        break missingId;
      }

      id = R.id.dir;
      TextView dir = ViewBindings.findChildViewById(rootView, id);
      if (dir == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wraps the found header view; an exception from LineHeaderLayoutBinding.bind leaves this
      // method before headerView is searched.
      LineHeaderLayoutBinding binding_header = LineHeaderLayoutBinding.bind(header);

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imgSelection;
      ImageView imgSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgSelection == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Same wrapping for the included loading item, done only after the progress_bar view has
      // been found.
      LineViewLoadingItemBinding binding_progressBar = LineViewLoadingItemBinding.bind(progressBar);

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.stopsRecycler;
      RecyclerView stopsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stopsRecycler == null) {
        break missingId;
      }

      return new CrowdsourcingStopsFragmentBinding((ConstraintLayout) rootView, container, destName,
          destinationSelection, dir, binding_header, headerView, imgSelection, binding_progressBar,
          searchView, statusTextView, stopsRecycler);
    }
    // A layout lacking stopsRecycler, for example, yields a message ending in a name of the form
    // package:id/stopsRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
