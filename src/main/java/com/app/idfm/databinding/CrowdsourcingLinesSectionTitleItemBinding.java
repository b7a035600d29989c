/*
 * Wraps the crowdsourcing_lines_section_title_item layout, whose root is itself a TextView, so
 * textSectionName and getRoot() return that same view. inflate ends in bind, which needs no id
 * lookup.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.idfm.R;

public final class CrowdsourcingLinesSectionTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textSectionName;

  private CrowdsourcingLinesSectionTitleItemBinding(@NonNull TextView rootView,
      @NonNull TextView textSectionName) {
    this.rootView = rootView;
    this.textSectionName = textSectionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingLinesSectionTitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingLinesSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.crowdsourcing_lines_section_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingLinesSectionTitleItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and be stored, since casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the root is the text view, and a root of any other type throws
    // ClassCastException here.
    TextView textSectionName = (TextView) rootView;

    return new CrowdsourcingLinesSectionTitleItemBinding((TextView) rootView, textSectionName);
  }
}
