/*
 * Abstract binding base for the proof-request layout. It exposes the inflated views as public
 * final fields, including two included layouts as their own bindings, and holds the bindable
 * handler and view model. Static inflate and bind factories all resolve to the same layout
 * resource and return a concrete subclass created by the data-binding library. The setters are
 * abstract, so a subclass decides how a new handler or view model triggers a rebind.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.rmbfor.proofs.SavRmbForRequestProofViewModel;

public abstract class SavRmbforRequestProofFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final RadioGroup choiceHasProof;

  /**
   * An included layout, exposed as its child binding object rather than as a plain view.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Another included layout, reached through its own binding.
   */
  @NonNull
  public final SavMessageZoneBinding messageContainer;

  @NonNull
  public final AppCompatRadioButton no;

  @NonNull
  public final AppCompatTextView noProof;

  @NonNull
  public final AppCompatTextView questionHasProof;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final AppCompatTextView tvSavValidationHeader;

  @NonNull
  public final AppCompatRadioButton yes;

  /**
   * Written only by the subclass's setHandler and read by getHandler; it may be null until set.
   */
  @Bindable
  protected SavRequestHandler mHandler;

  @Bindable
  protected SavRmbForRequestProofViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected SavRmbforRequestProofFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      RadioGroup choiceHasProof, SavPickFileBinding chooseFileContainer, View divider,
      Guideline guidelineEnd, Guideline guidelineStart, ConstraintLayout mainContent,
      SavMessageZoneBinding messageContainer, AppCompatRadioButton no, AppCompatTextView noProof,
      AppCompatTextView questionHasProof, ScrollView rootScrollView,
      AppCompatTextView tvSavValidationHeader, AppCompatRadioButton yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.choiceHasProof = choiceHasProof;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainContent = mainContent;
    this.messageContainer = messageContainer;
    this.no = no;
    this.noProof = noProof;
    this.questionHasProof = questionHasProof;
    this.rootScrollView = rootScrollView;
    this.tvSavValidationHeader = tvSavValidationHeader;
    this.yes = yes;
  }

  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRmbForRequestProofViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SavRmbForRequestProofViewModel viewModel);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static SavRmbforRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, if one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root, attaching it when attachToRoot is true, and
    // returns the binding bound to the result.
    return ViewDataBinding.<SavRmbforRequestProofFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_request_proof_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavRmbforRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and its root layout parameters do not come from a
    // parent.
    return ViewDataBinding.<SavRmbforRequestProofFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_request_proof_fragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout; it binds the view rather than inflating a new
   * one.
   */
  public static SavRmbforRequestProofFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavRmbforRequestProofFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The generic bind checks the view against this layout id, and the cast narrows the result to
    // this type.
    return (SavRmbforRequestProofFragmentBinding)bind(component, view, R.layout.sav_rmbfor_request_proof_fragment);
  }
}
