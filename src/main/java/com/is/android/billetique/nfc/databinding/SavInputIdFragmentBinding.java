/*
 * View binding for the sav_input_id_fragment layout, whose root is a ConstraintLayout. It exposes
 * the title, the help texts, the id input field and its layout, the scroll and container views,
 * and the validate button as final fields. inflate always inflates detached and then hands the
 * root to bind. bind looks up each required view by id in a fixed order and builds the binding
 * only when all of them are found. Otherwise it throws with the resource name of the first id it
 * could not find.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;

public final class SavInputIdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView icFirstInstallationSearch;

  @NonNull
  public final TextInputLayout idInputLayout;

  @NonNull
  public final TextInputEditText idInputText;

  @NonNull
  public final FrameLayout idLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ScrollView rootScroll;

  @NonNull
  public final AppCompatTextView savTitle;

  @NonNull
  public final MaterialButton validate;

  private SavInputIdFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerTitle, @NonNull TextView firstTimeTitle, @NonNull TextView help,
      @NonNull TextView icFirstInstallationSearch, @NonNull TextInputLayout idInputLayout,
      @NonNull TextInputEditText idInputText, @NonNull FrameLayout idLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull ScrollView rootScroll,
      @NonNull AppCompatTextView savTitle, @NonNull MaterialButton validate) {
    this.rootView = rootView;
    this.dividerTitle = dividerTitle;
    this.firstTimeTitle = firstTimeTitle;
    this.help = help;
    this.icFirstInstallationSearch = icFirstInstallationSearch;
    this.idInputLayout = idInputLayout;
    this.idInputText = idInputText;
    this.idLayout = idLayout;
    this.rootContainer = rootContainer;
    this.rootScroll = rootScroll;
    this.savTitle = savTitle;
    this.validate = validate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavInputIdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavInputIdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; attaching is done afterwards with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sav_input_id_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavInputIdFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a view is absent and the block is left
    // early, id still names that view; the first missing id in this order is the one reported.
    missingId: {
      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.first_time_title;
      TextView firstTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.ic_first_installation_search;
      TextView icFirstInstallationSearch = ViewBindings.findChildViewById(rootView, id);
      if (icFirstInstallationSearch == null) {
        break missingId;
      }

      id = R.id.id_input_layout;
      TextInputLayout idInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (idInputLayout == null) {
        break missingId;
      }

      id = R.id.id_input_text;
      TextInputEditText idInputText = ViewBindings.findChildViewById(rootView, id);
      if (idInputText == null) {
        break missingId;
      }

      id = R.id.id_layout;
      FrameLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.root_scroll;
      ScrollView rootScroll = ViewBindings.findChildViewById(rootView, id);
      if (rootScroll == null) {
        break missingId;
      }

      id = R.id.sav_title;
      AppCompatTextView savTitle = ViewBindings.findChildViewById(rootView, id);
      if (savTitle == null) {
        break missingId;
      }

      id = R.id.validate;
      MaterialButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root itself must be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new SavInputIdFragmentBinding((ConstraintLayout) rootView, dividerTitle,
          firstTimeTitle, help, icFirstInstallationSearch, idInputLayout, idInputText, idLayout,
          rootContainer, rootScroll, savTitle, validate);
    }
    // getResourceName yields the full package:type/entry form, so the message names exactly which
    // id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
