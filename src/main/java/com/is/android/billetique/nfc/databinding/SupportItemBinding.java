/*
 * Holds direct references to the views of the support_item layout: a constraint layout root with a
 * divider, an empty-content text, two guidelines, a radio button, a recycler list, a see-tickets
 * button, an icon, a title and a tickets-available text. Every inflate overload ends in bind, the
 * only place an instance is built. bind looks up each required id in turn and throws on the first
 * one it cannot find, so a returned binding holds no null view.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class SupportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton seeTickets;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final TextView ticketsAvailable;

  /**
   * Private, so that only bind can build an instance, and only after every lookup has succeeded.
   */
  private SupportItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView emptyContent, @NonNull Guideline endGuideline,
      @NonNull RadioButton radioButton, @NonNull RecyclerView recycler,
      @NonNull MaterialButton seeTickets, @NonNull Guideline startGuideline,
      @NonNull ImageView supportIcon, @NonNull TextView supportTitle,
      @NonNull TextView ticketsAvailable) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyContent = emptyContent;
    this.endGuideline = endGuideline;
    this.radioButton = radioButton;
    this.recycler = recycler;
    this.seeTickets = seeTickets;
    this.startGuideline = startGuideline;
    this.supportIcon = supportIcon;
    this.supportTitle = supportTitle;
    this.ticketsAvailable = ticketsAvailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back unattached and the inflater has no
    // parent from which to take layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // attaching happens on the next line. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the failing id. For example, if divider is found but empty_content is not, id equals
    // R.id.empty_content when the block is left.
    missingId: {
      id = R.id.divider;
      // Lookups follow the order of the constructor parameters, so when several views are absent
      // only the first in this order is reported.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.see_tickets;
      MaterialButton seeTickets = ViewBindings.findChildViewById(rootView, id);
      if (seeTickets == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.support_icon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_title;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.tickets_available;
      TextView ticketsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAvailable == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new SupportItemBinding((ConstraintLayout) rootView, divider, emptyContent, endGuideline,
          radioButton, recycler, seeTickets, startGuideline, supportIcon, supportTitle,
          ticketsAvailable);
    }
    // The numeric id is turned into its resource name so that the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
