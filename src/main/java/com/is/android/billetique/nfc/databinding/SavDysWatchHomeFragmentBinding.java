/*
 * Holds direct references to the views of the sav_dys_watch_home_fragment layout, whose root is a
 * LinearLayout, so callers skip repeated lookups. An instance comes from inflate, which builds the
 * layout and then delegates to bind, or from bind on a view that is already inflated. bind looks
 * up each of the fifteen child views by id and stops at the first one that is absent, so every
 * public field of a built instance is non-null. Nothing changes after construction.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public final class SavDysWatchHomeFragmentBinding implements ViewBinding {
  /**
   * Root view given to bind and cast to LinearLayout there; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView ivSavRechargeExpand;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final MaterialButton savRechargeButton;

  @NonNull
  public final Group secondQuestionGroup;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion1;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion2;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion3;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion4;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion5;

  @NonNull
  public final AppCompatTextView tvSavRechargeQuestion5Bis;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * here can be null.
   */
  private SavDysWatchHomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardPermission, @NonNull View divider,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatImageView ivSavRechargeExpand, @NonNull ConstraintLayout mainContent,
      @NonNull MaterialButton savRechargeButton, @NonNull Group secondQuestionGroup,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvSavRechargeQuestion1,
      @NonNull AppCompatTextView tvSavRechargeQuestion2,
      @NonNull AppCompatTextView tvSavRechargeQuestion3,
      @NonNull AppCompatTextView tvSavRechargeQuestion4,
      @NonNull AppCompatTextView tvSavRechargeQuestion5,
      @NonNull AppCompatTextView tvSavRechargeQuestion5Bis) {
    this.rootView = rootView;
    this.cardPermission = cardPermission;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivSavRechargeExpand = ivSavRechargeExpand;
    this.mainContent = mainContent;
    this.savRechargeButton = savRechargeButton;
    this.secondQuestionGroup = secondQuestionGroup;
    this.title = title;
    this.tvSavRechargeQuestion1 = tvSavRechargeQuestion1;
    this.tvSavRechargeQuestion2 = tvSavRechargeQuestion2;
    this.tvSavRechargeQuestion3 = tvSavRechargeQuestion3;
    this.tvSavRechargeQuestion4 = tvSavRechargeQuestion4;
    this.tvSavRechargeQuestion5 = tvSavRechargeQuestion5;
    this.tvSavRechargeQuestion5Bis = tvSavRechargeQuestion5Bis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the same as inflate(inflater, null, false).
   */
  @NonNull
  public static SavDysWatchHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws. The inflater is always called with attach set to false, so the parent
   * only supplies layout params and the view is added by the addView call here. bind then resolves
   * the children from the root in either case.
   */
  @NonNull
  public static SavDysWatchHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sav_dys_watch_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavDysWatchHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so on a break id still names the view that was not
      // found; the lookups run in this fixed order, so only the first missing id is reported.
      id = R.id.card_permission;
      // findChildViewById returns null when no view under rootView has this id, and that null
      // triggers the break.
      MaterialCardView cardPermission = ViewBindings.findChildViewById(rootView, id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.iv_sav_recharge_expand;
      AppCompatImageView ivSavRechargeExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivSavRechargeExpand == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.sav_recharge_button;
      MaterialButton savRechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (savRechargeButton == null) {
        break missingId;
      }

      id = R.id.second_question_group;
      Group secondQuestionGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondQuestionGroup == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_sav_recharge_question_1;
      AppCompatTextView tvSavRechargeQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavRechargeQuestion1 == null) {
        break missingId;
      }

      id = R.id.tv_sav_recharge_question_2;
      AppCompatTextView tvSavRechargeQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavRechargeQuestion2 == null) {
        break missingId;
      }

      id = R.id.tv_sav_recharge_question_3;
      AppCompatTextView tvSavRechargeQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavRechargeQuestion3 == null) {
        break missingId;
      }

      id = R.id.tv_sav_recharge_question_4;
      AppCompatTextView tvSavRechargeQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavRechargeQuestion4 == null) {
        break missingId;
      }

      id = R.id.tv_sav_recharge_question_5;
      AppCompatTextView tvSavRechargeQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavRechargeQuestion5 == null) {
        break missingId;
      }

      id = R.id.tv_sav_recharge_question_5_bis;
      AppCompatTextView tvSavRechargeQuestion5Bis = ViewBindings.findChildViewById(rootView, id);
      if (tvSavRechargeQuestion5Bis == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the view passed to bind is not a LinearLayout.
      return new SavDysWatchHomeFragmentBinding((LinearLayout) rootView, cardPermission, divider,
          guidelineEnd, guidelineStart, ivSavRechargeExpand, mainContent, savRechargeButton,
          secondQuestionGroup, title, tvSavRechargeQuestion1, tvSavRechargeQuestion2,
          tvSavRechargeQuestion3, tvSavRechargeQuestion4, tvSavRechargeQuestion5,
          tvSavRechargeQuestion5Bis);
    }
    // For example, if the divider is absent, id still equals R.id.divider, and getResourceName
    // turns it into the full resource name (package, type and entry), which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
