/*
 * Holds typed references to the views of the email_split_menu layout, whose root must be a
 * ScrollView. inflate builds the view tree and hands it to bind, which looks up each required
 * child by id in a fixed order and constructs the binding only when every one is found. The first
 * missing id stops the lookup and is reported by resource name in a NullPointerException, so a
 * caller gets either a fully populated binding or an exception. The rotateLoading child is itself
 * wrapped in a ComposeHostBinding built from the found view.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.R;

/**
 * Every field is assigned once in the constructor and marked non-null, because bind only calls the
 * constructor after all lookups succeed.
 */
public final class LoadingFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView abcControlPaddingMaterial;

  @NonNull
  public final MaterialButton absCheckableAnimated;

  @NonNull
  public final MaterialButton biometricSpinner;

  @NonNull
  public final Guideline scaleTrack;

  @NonNull
  public final Guideline setpointThumb;

  @NonNull
  public final TextInputEditText mail;

  @NonNull
  public final TextInputLayout mailLay;

  @NonNull
  public final ConstraintLayout swipeContainer;

  @NonNull
  public final Group include;

  @NonNull
  public final TextInputEditText pass;

  @NonNull
  public final TextInputLayout passLay;

  /**
   * Holds the result of ComposeHostBinding.bind for the child with id rotateLoading, not the raw
   * view.
   */
  @NonNull
  public final ComposeHostBinding rotateLoading;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView topicsTitle;

  @NonNull
  public final View divider;

  /**
   * Stores the views exactly as passed; no lookup or checking happens here, so a direct caller
   * must supply all sixteen views itself.
   */
  public LoadingFormBinding(@NonNull ScrollView rootView,
      @NonNull TextView abcControlPaddingMaterial, @NonNull MaterialButton absCheckableAnimated,
      @NonNull MaterialButton biometricSpinner, @NonNull Guideline scaleTrack,
      @NonNull Guideline setpointThumb, @NonNull TextInputEditText mail,
      @NonNull TextInputLayout mailLay, @NonNull ConstraintLayout swipeContainer,
      @NonNull Group include, @NonNull TextInputEditText pass, @NonNull TextInputLayout passLay,
      @NonNull ComposeHostBinding rotateLoading, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView topicsTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.abcControlPaddingMaterial = abcControlPaddingMaterial;
    this.absCheckableAnimated = absCheckableAnimated;
    this.biometricSpinner = biometricSpinner;
    this.scaleTrack = scaleTrack;
    this.setpointThumb = setpointThumb;
    this.mail = mail;
    this.mailLay = mailLay;
    this.swipeContainer = swipeContainer;
    this.include = include;
    this.pass = pass;
    this.passLay = passLay;
    this.rotateLoading = rotateLoading;
    this.spinKit = spinKit;
    this.topicsTitle = topicsTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind cast the inflated root to.
    return rootView;
  }

  @NonNull
  public static LoadingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below, so parent
    // is needed only for layout parameters.
    View root = inflater.inflate(R.layout.email_split_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFormBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still names the view that was not found.
    missingId: {
      id = R.id.abc_control_padding_material;
      TextView abcControlPaddingMaterial = ViewBindings.findChildViewById(rootView, id);
      if (abcControlPaddingMaterial == null) {
        break missingId;
      }

      id = R.id.abs__checkable_animated;
      MaterialButton absCheckableAnimated = ViewBindings.findChildViewById(rootView, id);
      if (absCheckableAnimated == null) {
        break missingId;
      }

      id = R.id.biometricSpinner;
      MaterialButton biometricSpinner = ViewBindings.findChildViewById(rootView, id);
      if (biometricSpinner == null) {
        break missingId;
      }

      id = R.id.scaleTrack;
      Guideline scaleTrack = ViewBindings.findChildViewById(rootView, id);
      if (scaleTrack == null) {
        break missingId;
      }

      id = R.id.setpointThumb;
      Guideline setpointThumb = ViewBindings.findChildViewById(rootView, id);
      if (setpointThumb == null) {
        break missingId;
      }

      id = R.id.mail;
      TextInputEditText mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.mailLay;
      TextInputLayout mailLay = ViewBindings.findChildViewById(rootView, id);
      if (mailLay == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      ConstraintLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.include;
      Group include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.pass;
      TextInputEditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.passLay;
      TextInputLayout passLay = ViewBindings.findChildViewById(rootView, id);
      if (passLay == null) {
        break missingId;
      }

      id = R.id.rotateLoading;
      View rotateLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (rotateLoadingView == null) {
        break missingId;
      }
      // The child is found as a plain View first so the null check runs before it is handed to
      // ComposeHostBinding.bind.
      ComposeHostBinding rotateLoading = ComposeHostBinding.bind(rotateLoadingView);

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.topicsTitle;
      AppCompatTextView topicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a view tree whose root has another type throws
      // a ClassCastException here.
      return new LoadingFormBinding((ScrollView) rootView, abcControlPaddingMaterial,
          absCheckableAnimated, biometricSpinner, scaleTrack, setpointThumb, mail, mailLay,
          swipeContainer, include, pass, passLay, rotateLoading, spinKit, topicsTitle, divider);
    }
    // Only reached through a break, so id is the first missing view in lookup order;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
