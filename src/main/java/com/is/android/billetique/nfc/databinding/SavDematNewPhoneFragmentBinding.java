/*
 * Holds direct references to the views of the sav_demat_new_phone_fragment layout, whose root is a
 * ScrollView. inflate builds the view tree and hands it to bind, which looks up each required
 * child by id and fails at once if any is absent. The resulting object exposes the views as final
 * fields and the root through getRoot.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

public final class SavDematNewPhoneFragmentBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns it typed as
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerQuestion;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final MaterialButton noAnswer;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView question;

  @NonNull
  public final AppCompatTextView savTitle;

  @NonNull
  public final MaterialButton yesAnswer;

  private SavDematNewPhoneFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView description,
      @NonNull View divider, @NonNull View dividerQuestion, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAlert, @NonNull MaterialButton noAnswer,
      @NonNull SpinKitView progress, @NonNull Group progressGroup,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView question,
      @NonNull AppCompatTextView savTitle, @NonNull MaterialButton yesAnswer) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.divider = divider;
    this.dividerQuestion = dividerQuestion;
    this.image = image;
    this.imageAlert = imageAlert;
    this.noAnswer = noAnswer;
    this.progress = progress;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.question = question;
    this.savTitle = savTitle;
    this.yesAnswer = yesAnswer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SavDematNewPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavDematNewPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, while still passing the parent so
    // layout params are built from it. With attachToParent true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sav_demat_new_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavDematNewPhoneFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first view
    // that could not be found.
    int id;
    // Each lookup runs in order and breaks out of the labelled block on null. Reaching the end
    // builds the binding with all thirteen views.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_question;
      View dividerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (dividerQuestion == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_alert;
      AppCompatImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.no_answer;
      MaterialButton noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.progress;
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.question;
      AppCompatTextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.sav_title;
      AppCompatTextView savTitle = ViewBindings.findChildViewById(rootView, id);
      if (savTitle == null) {
        break missingId;
      }

      id = R.id.yes_answer;
      MaterialButton yesAnswer = ViewBindings.findChildViewById(rootView, id);
      if (yesAnswer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a ScrollView.
      return new SavDematNewPhoneFragmentBinding((ScrollView) rootView, container, description,
          divider, dividerQuestion, image, imageAlert, noAnswer, progress, progressGroup,
          progressText, question, savTitle, yesAnswer);
    }
    // Turns the numeric id into its resource name for the message. Example: if the question view
    // is absent, the message carries the resource name of R.id.question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
