/*
 * Binds the crowdsourcing_stations_selection_fragment layout: a NestedScrollView root with start
 * and end station text fields and their TextInputLayout containers, a header panel, an included
 * line header, a history RecyclerView and a search button. Both inflate overloads end in bind,
 * which resolves each id in turn and throws a NullPointerException at the first absent view. The
 * included header is found as a plain View and wrapped through LineHeaderLayoutBinding.bind in the
 * same call, so an instance exists only when every lookup has succeeded.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CrowdsourcingStationsSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final TextInputEditText endStationText;

  @NonNull
  public final TextInputLayout endStationTextContainer;

  /**
   * Nested binding for the included header layout rather than a raw view; the header's own views
   * are reached through this object.
   */
  @NonNull
  public final LineHeaderLayoutBinding header;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final TextInputEditText startStationText;

  @NonNull
  public final TextInputLayout startStationTextContainer;

  /**
   * Private, so bind is the only way to build an instance, and it does so only once no field would
   * be null.
   */
  private CrowdsourcingStationsSelectionFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView container, @NonNull TextInputEditText endStationText,
      @NonNull TextInputLayout endStationTextContainer, @NonNull LineHeaderLayoutBinding header,
      @NonNull LinearLayout headerPanel, @NonNull RecyclerView historyList,
      @NonNull MaterialButton searchButton, @NonNull TextInputEditText startStationText,
      @NonNull TextInputLayout startStationTextContainer) {
    this.rootView = rootView;
    this.container = container;
    this.endStationText = endStationText;
    this.endStationTextContainer = endStationTextContainer;
    this.header = header;
    this.headerPanel = headerPanel;
    this.historyList = historyList;
    this.searchButton = searchButton;
    this.startStationText = startStationText;
    this.startStationTextContainer = startStationTextContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingStationsSelectionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingStationsSelectionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout parameters; addView below attaches
    // it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.crowdsourcing_stations_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingStationsSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step records id before searching, so a break leaves id naming the first
    // missing view and skips the remaining lookups.
    missingId: {
      // The scroll view root is also the container field, so container and getRoot() are the same
      // object.
      NestedScrollView container = (NestedScrollView) rootView;

      id = R.id.end_station_text;
      // The generic result takes the declared type, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      TextInputEditText endStationText = ViewBindings.findChildViewById(rootView, id);
      if (endStationText == null) {
        break missingId;
      }

      id = R.id.endStationTextContainer;
      TextInputLayout endStationTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (endStationTextContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view is found; any exception LineHeaderLayoutBinding.bind
      // throws leaves this method before headerPanel is looked up.
      LineHeaderLayoutBinding binding_header = LineHeaderLayoutBinding.bind(header);

      id = R.id.headerPanel;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.start_station_text;
      TextInputEditText startStationText = ViewBindings.findChildViewById(rootView, id);
      if (startStationText == null) {
        break missingId;
      }

      id = R.id.startStationTextContainer;
      TextInputLayout startStationTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (startStationTextContainer == null) {
        break missingId;
      }

      return new CrowdsourcingStationsSelectionFragmentBinding((NestedScrollView) rootView,
          container, endStationText, endStationTextContainer, binding_header, headerPanel,
          historyList, searchButton, startStationText, startStationTextContainer);
    }
    // Converts the numeric id to its resource name, so a missing search button gives a message
    // ending in a name of the form package:id/search_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
