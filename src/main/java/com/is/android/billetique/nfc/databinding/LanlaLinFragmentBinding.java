/*
 * Wraps the nl_dortazo_fragment view tree in an object whose fields point straight at its child
 * views, so callers skip repeated id lookups. The inflate methods build the tree, optionally
 * attach it to a parent and pass it to bind; callers that already hold a tree call bind directly.
 * bind looks up each required id in a fixed order under the root and stops at the first one it
 * cannot find, throwing with that id's resource name. Otherwise it passes every view to the
 * constructor, which only stores them. The included toolbar header is kept as its own nested
 * binding, not as a plain view.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

/**
 * View binding for the nl_dortazo_fragment layout, whose root is a ScrollView. Instances come
 * only from bind, so every public field is a non-null view found under that root. The constructor
 * is private to keep that rule.
 */
public final class LanlaLinFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given to ScrollView before it is stored here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout contractsContainer;

  @NonNull
  public final RecyclerView contractsRecycler;

  @NonNull
  public final TextView descriptionPending;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerContracts;

  @NonNull
  public final View dividerPending;

  @NonNull
  public final View dividerPendingBottom;

  @NonNull
  public final TextView headerContracts;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconPending;

  @NonNull
  public final ImageView imageView3;

  /**
   * Holds the binding built from the view with id include, not that view itself, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarHeaderLayoutBinding include;

  @NonNull
  public final View linkOne;

  @NonNull
  public final View linkThree;

  @NonNull
  public final View linkTwo;

  @NonNull
  public final MaterialButton load;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout pending;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionPending;

  @NonNull
  public final ConstraintLayout ready;

  @NonNull
  public final TextView readySubtext;

  @NonNull
  public final TextView readyText;

  @NonNull
  public final ImageView stepFinal;

  @NonNull
  public final TextView stepFinalDescription;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepOneDescription;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final TextView stepThreeDescription;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TextView stepTwoDescription;

  @NonNull
  public final MaterialButton subscribe;

  /**
   * Stores each argument as given, with no checks of its own; the non-null guarantee comes from
   * bind, which checks every view before calling here. Many parameters share a type (a long run of
   * TextViews, several Views and ImageViews), so the parameter order must match the argument order
   * in bind exactly: a swap would still compile but point fields at the wrong views.
   */
  private LanlaLinFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Barrier contentBarrier, @NonNull ConstraintLayout contractsContainer,
      @NonNull RecyclerView contractsRecycler, @NonNull TextView descriptionPending,
      @NonNull View divider, @NonNull View dividerBottom, @NonNull View dividerContracts,
      @NonNull View dividerPending, @NonNull View dividerPendingBottom,
      @NonNull TextView headerContracts, @NonNull ImageView icon, @NonNull ImageView iconPending,
      @NonNull ImageView imageView3, @NonNull ToolbarHeaderLayoutBinding include,
      @NonNull View linkOne, @NonNull View linkThree, @NonNull View linkTwo,
      @NonNull MaterialButton load, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout pending, @NonNull SpinKitView progress,
      @NonNull AppCompatTextView progressText, @NonNull TextView question,
      @NonNull TextView questionPending, @NonNull ConstraintLayout ready,
      @NonNull TextView readySubtext, @NonNull TextView readyText, @NonNull ImageView stepFinal,
      @NonNull TextView stepFinalDescription, @NonNull TextView stepOne,
      @NonNull TextView stepOneDescription, @NonNull TextView stepThree,
      @NonNull TextView stepThreeDescription, @NonNull TextView stepTwo,
      @NonNull TextView stepTwoDescription, @NonNull MaterialButton subscribe) {
    this.rootView = rootView;
    this.contentBarrier = contentBarrier;
    this.contractsContainer = contractsContainer;
    this.contractsRecycler = contractsRecycler;
    this.descriptionPending = descriptionPending;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerContracts = dividerContracts;
    this.dividerPending = dividerPending;
    this.dividerPendingBottom = dividerPendingBottom;
    this.headerContracts = headerContracts;
    this.icon = icon;
    this.iconPending = iconPending;
    this.imageView3 = imageView3;
    this.include = include;
    this.linkOne = linkOne;
    this.linkThree = linkThree;
    this.linkTwo = linkTwo;
    this.load = load;
    this.main = main;
    this.pending = pending;
    this.progress = progress;
    this.progressText = progressText;
    this.question = question;
    this.questionPending = questionPending;
    this.ready = ready;
    this.readySubtext = readySubtext;
    this.readyText = readyText;
    this.stepFinal = stepFinal;
    this.stepFinalDescription = stepFinalDescription;
    this.stepOne = stepOne;
    this.stepOneDescription = stepOneDescription;
    this.stepThree = stepThree;
    this.stepThreeDescription = stepThreeDescription;
    this.stepTwo = stepTwo;
    this.stepTwoDescription = stepTwoDescription;
    this.subscribe = subscribe;
  }

  /**
   * Gives back the same ScrollView passed to bind, so showing it shows exactly the views these
   * fields point to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static LanlaLinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates nl_dortazo_fragment and binds it. When attachToParent is true, parent must be
   * non-null, since addView is called on it directly.
   */
  @NonNull
  public static LanlaLinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent still supplies layout
    // params but the call returns the inflated ScrollView rather than the parent; attaching is
    // then done explicitly below.
    View root = inflater.inflate(R.layout.nl_dortazo_fragment, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the inflated
      // view stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if content_barrier and contracts_container are found but contracts_recycler is not,
   * id equals R.id.contracts_recycler when the block is left, and the exception names that id.
   * Views later in the sequence are never looked up, so only the first missing one is reported.
   */
  @NonNull
  public static LanlaLinFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the first missing one can be reported.
    int id;
    // The block ends in a return, so control only gets past it through a break; reaching the code
    // after it always means a lookup gave null. Lookups run in alphabetical order of the id names,
    // and that order decides which id is reported when several are missing.
    missingId: {
      id = R.id.content_barrier;
      // findChildViewById infers its result type from the local variable. If a view with this id
      // exists but has another class, the assignment throws ClassCastException and the null check
      // is never reached.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contracts_container;
      ConstraintLayout contractsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contractsContainer == null) {
        break missingId;
      }

      id = R.id.contracts_recycler;
      RecyclerView contractsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contractsRecycler == null) {
        break missingId;
      }

      id = R.id.description_pending;
      TextView descriptionPending = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPending == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_contracts;
      View dividerContracts = ViewBindings.findChildViewById(rootView, id);
      if (dividerContracts == null) {
        break missingId;
      }

      id = R.id.divider_pending;
      View dividerPending = ViewBindings.findChildViewById(rootView, id);
      if (dividerPending == null) {
        break missingId;
      }

      id = R.id.divider_pending_bottom;
      View dividerPendingBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerPendingBottom == null) {
        break missingId;
      }

      id = R.id.header_contracts;
      TextView headerContracts = ViewBindings.findChildViewById(rootView, id);
      if (headerContracts == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_pending;
      ImageView iconPending = ViewBindings.findChildViewById(rootView, id);
      if (iconPending == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only the nested binding is kept; a missing include
      // breaks out like any other id.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built here, before link_one and the later ids are looked up, so if
      // this call throws, none of those ids are checked.
      ToolbarHeaderLayoutBinding binding_include = ToolbarHeaderLayoutBinding.bind(include);

      id = R.id.link_one;
      View linkOne = ViewBindings.findChildViewById(rootView, id);
      if (linkOne == null) {
        break missingId;
      }

      id = R.id.link_three;
      View linkThree = ViewBindings.findChildViewById(rootView, id);
      if (linkThree == null) {
        break missingId;
      }

      id = R.id.link_two;
      View linkTwo = ViewBindings.findChildViewById(rootView, id);
      if (linkTwo == null) {
        break missingId;
      }

      id = R.id.load;
      MaterialButton load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.pending;
      ConstraintLayout pending = ViewBindings.findChildViewById(rootView, id);
      if (pending == null) {
        break missingId;
      }

      id = R.id.progress;
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_pending;
      TextView questionPending = ViewBindings.findChildViewById(rootView, id);
      if (questionPending == null) {
        break missingId;
      }

      id = R.id.ready;
      ConstraintLayout ready = ViewBindings.findChildViewById(rootView, id);
      if (ready == null) {
        break missingId;
      }

      id = R.id.ready_subtext;
      TextView readySubtext = ViewBindings.findChildViewById(rootView, id);
      if (readySubtext == null) {
        break missingId;
      }

      id = R.id.ready_text;
      TextView readyText = ViewBindings.findChildViewById(rootView, id);
      if (readyText == null) {
        break missingId;
      }

      id = R.id.step_final;
      ImageView stepFinal = ViewBindings.findChildViewById(rootView, id);
      if (stepFinal == null) {
        break missingId;
      }

      id = R.id.step_final_description;
      TextView stepFinalDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepFinalDescription == null) {
        break missingId;
      }

      id = R.id.step_one;
      TextView stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_one_description;
      TextView stepOneDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepOneDescription == null) {
        break missingId;
      }

      id = R.id.step_three;
      TextView stepThree = ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.step_three_description;
      TextView stepThreeDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeDescription == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.step_two_description;
      TextView stepTwoDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoDescription == null) {
        break missingId;
      }

      id = R.id.subscribe;
      MaterialButton subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // All child lookups have passed by now. A root of any class other than ScrollView still
      // fails this cast with ClassCastException.
      return new LanlaLinFragmentBinding((ScrollView) rootView, contentBarrier,
          contractsContainer, contractsRecycler, descriptionPending, divider, dividerBottom,
          dividerContracts, dividerPending, dividerPendingBottom, headerContracts, icon, iconPending,
          imageView3, binding_include, linkOne, linkThree, linkTwo, load, main, pending, progress,
          progressText, question, questionPending, ready, readySubtext, readyText, stepFinal,
          stepFinalDescription, stepOne, stepOneDescription, stepThree, stepThreeDescription,
          stepTwo, stepTwoDescription, subscribe);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/contracts_recycler in the case above. It is called only on this failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so a caller catching it must catch that type;
    // no binding object is produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
