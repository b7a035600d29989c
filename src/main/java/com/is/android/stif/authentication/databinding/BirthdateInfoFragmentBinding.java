/*
 * Holds typed references to the views of the birthdate_info_fragment layout: a ConstraintLayout
 * root with a submit button, two guidelines, a card, a scroll view, and a text input with its
 * layout and description text. inflate builds the view tree and hands its root to bind. bind looks
 * up each required child by id in a fixed order and builds the holder only when all eight are
 * found. If any lookup fails it throws a NullPointerException naming the first missing id, so a
 * layout edit that drops or renames one of these ids fails here rather than later.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.stif.authentication.R;

public final class BirthdateInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBirthdayInfoSubmit;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialCardView loginForm;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final TextInputEditText tvBirthdayInfo;

  @NonNull
  public final AppCompatTextView tvBirthdayInfoDescription;

  @NonNull
  public final TextInputLayout tvBirthdayInfoLayout;

  /**
   * Private so instances come only from bind, which has already checked every view for null.
   */
  private BirthdateInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBirthdayInfoSubmit, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull MaterialCardView loginForm,
      @NonNull ScrollView rootScrollView, @NonNull TextInputEditText tvBirthdayInfo,
      @NonNull AppCompatTextView tvBirthdayInfoDescription,
      @NonNull TextInputLayout tvBirthdayInfoLayout) {
    this.rootView = rootView;
    this.btnBirthdayInfoSubmit = btnBirthdayInfoSubmit;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loginForm = loginForm;
    this.rootScrollView = rootScrollView;
    this.tvBirthdayInfo = tvBirthdayInfo;
    this.tvBirthdayInfoDescription = tvBirthdayInfoDescription;
    this.tvBirthdayInfoLayout = tvBirthdayInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdateInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdateInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the layout params while
    // returning the layout's own root; it is added below, so bind never receives the parent.
    View root = inflater.inflate(R.layout.birthdate_info_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdateInfoFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.btn_birthday_info_submit;
      // findChildViewById searches the descendants of rootView, so each id must sit below the
      // root, not on it.
      MaterialButton btnBirthdayInfoSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthdayInfoSubmit == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.login_form;
      MaterialCardView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.rootScrollView;
      ScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollView == null) {
        break missingId;
      }

      id = R.id.tv_birthday_info;
      TextInputEditText tvBirthdayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayInfo == null) {
        break missingId;
      }

      id = R.id.tv_birthday_info_description;
      AppCompatTextView tvBirthdayInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayInfoDescription == null) {
        break missingId;
      }

      id = R.id.tv_birthday_info_layout;
      TextInputLayout tvBirthdayInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayInfoLayout == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new BirthdateInfoFragmentBinding((ConstraintLayout) rootView, btnBirthdayInfoSubmit,
          guidelineEnd, guidelineStart, loginForm, rootScrollView, tvBirthdayInfo,
          tvBirthdayInfoDescription, tvBirthdayInfoLayout);
    }
    // Example: if guideline_end is absent, id still holds R.id.guideline_end and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
