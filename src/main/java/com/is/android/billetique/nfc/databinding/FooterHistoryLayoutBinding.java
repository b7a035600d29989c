/*
 * Binds the footer_history_layout, a LinearLayout root holding a find button and a title text
 * view. Inflation delegates to bind, which looks up both children by id. If either is absent, bind
 * throws a NullPointerException naming the first one missing.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class FooterHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton find;

  @NonNull
  public final TextView title;

  private FooterHistoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton find, @NonNull TextView title) {
    this.rootView = rootView;
    this.find = find;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root. The attach, if asked for, happens
    // through addView.
    View root = inflater.inflate(R.layout.footer_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterHistoryLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    // find is checked before title, so if both are missing the message names find.
    missingId: {
      id = R.id.find;
      MaterialButton find = ViewBindings.findChildViewById(rootView, id);
      if (find == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout.
      return new FooterHistoryLayoutBinding((LinearLayout) rootView, find, title);
    }
    // Only a break reaches here, with id still holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
