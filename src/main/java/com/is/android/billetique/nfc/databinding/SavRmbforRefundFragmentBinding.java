/*
 * Declares the binding type for the sav_rmbfor_refund_fragment_ layout. It stores twelve views
 * handed in by a subclass, among them the submit button, the ticket choice radio group, the
 * tickets zone and an info bloc include. It also holds three bindable values: a
 * SavDysvalRefundViewModel, a SavGenericInfoView and a SavRequestHandler. Each value has a getter
 * here and an abstract setter that a subclass must supply. The static inflate and bind methods
 * create or attach an instance through ViewDataBinding with the layout resource and, when none is
 * given, the default component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel;

public abstract class SavRmbforRefundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final RadioGroup choiceTicketsRefund;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView help;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final AppCompatTextView singleTicketToRefund;

  @NonNull
  public final AppCompatTextView ticketToRefund;

  @NonNull
  public final LinearLayout ticketsZone;

  @NonNull
  public final AppCompatTextView warning;

  /**
   * The bindable fields are protected so that subclass setters can assign them. The getters return
   * them as last set, which is null until a setter runs.
   */
  @Bindable
  protected SavDysvalRefundViewModel mViewModel;

  @Bindable
  protected SavGenericInfoView mInfoView;

  @Bindable
  protected SavRequestHandler mHandler;

  /**
   * Views arrive in alphabetical order of their field names, so guidelineEnd comes before
   * guidelineStart. Several arguments share a type, such as the two Guideline and four
   * AppCompatTextView parameters, so a subclass passing them out of order would swap them without
   * any error.
   */
  protected SavRmbforRefundFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      RadioGroup choiceTicketsRefund, Guideline guidelineEnd, Guideline guidelineStart,
      AppCompatTextView help, ElneZaBlocBinding infoBloc, ConstraintLayout mainContent,
      AppCompatTextView singleTicketToRefund, AppCompatTextView ticketToRefund,
      LinearLayout ticketsZone, AppCompatTextView warning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.choiceTicketsRefund = choiceTicketsRefund;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.help = help;
    this.infoBloc = infoBloc;
    this.mainContent = mainContent;
    this.singleTicketToRefund = singleTicketToRefund;
    this.ticketToRefund = ticketToRefund;
    this.ticketsZone = ticketsZone;
    this.warning = warning;
  }

  public abstract void setViewModel(@Nullable SavDysvalRefundViewModel ViewModel);

  @Nullable
  public SavDysvalRefundViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setInfoView(@Nullable SavGenericInfoView InfoView);

  @Nullable
  public SavGenericInfoView getInfoView() {
    return mInfoView;
  }

  public abstract void setHandler(@Nullable SavRequestHandler Handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static SavRmbforRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavRmbforRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_refund_fragment_, root, attachToRoot, component);
  }

  @NonNull
  public static SavRmbforRefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavRmbforRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_refund_fragment_, null, false, component);
  }

  public static SavRmbforRefundFragmentBinding bind(@NonNull View view) {
    // Assumes the view comes from sav_rmbfor_refund_fragment_, as the cast in the overload
    // requires.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavRmbforRefundFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SavRmbforRefundFragmentBinding)bind(component, view, R.layout.sav_rmbfor_refund_fragment_);
  }
}
