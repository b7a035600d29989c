/*
 * Declares the typed view fields and two bindable variables for a refund layout that includes an
 * info bloc and a refund form, and offers static factories that create the binding. Inflating goes
 * through ViewDataBinding.inflateInternal with the layout resource, while binding an existing view
 * casts the result of the superclass bind. Setters for info and refundItem are abstract, so
 * storing and rebinding them is left to a subclass; the getters here just return the protected
 * fields.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.RefundModelView;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;

/**
 * The view fields are final and non-null, set once by the constructor from views a subclass
 * supplies.
 */
public abstract class SavRmbforHistoryRefundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final SavGenericRefundFormBinding refundForm;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  @NonNull
  public final ScrollView rmbforHistoryRefundScrollView;

  /**
   * Nullable; read by getInfo and written by the subclass's setInfo.
   */
  @Bindable
  protected SavGenericInfoView mInfo;

  /**
   * Nullable; read by getRefundItem and written by the subclass's setRefundItem.
   */
  @Bindable
  protected RefundModelView mRefundItem;

  /**
   * Fields are assigned in parameter order, so a subclass must pass its views in exactly this
   * sequence. _localFieldCount goes to the superclass as the number of its observable slots.
   */
  protected SavRmbforHistoryRefundFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardPermission, Guideline guidelineEnd,
      Guideline guidelineStart, ElneZaBlocBinding infoBloc, ConstraintLayout mainContent,
      SavGenericRefundFormBinding refundForm, ConstraintLayout rmbforHistoryRefundMain,
      ScrollView rmbforHistoryRefundScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPermission = cardPermission;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.infoBloc = infoBloc;
    this.mainContent = mainContent;
    this.refundForm = refundForm;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
    this.rmbforHistoryRefundScrollView = rmbforHistoryRefundScrollView;
  }

  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  public abstract void setRefundItem(@Nullable RefundModelView refundItem);

  @Nullable
  public RefundModelView getRefundItem() {
    return mRefundItem;
  }

  /**
   * Uses the default binding component; attachToParent decides whether the inflated root is added
   * to parent.
   */
  @NonNull
  public static SavRmbforHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SavRmbforHistoryRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_history_refund_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static SavRmbforHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated without being attached.
    return ViewDataBinding.<SavRmbforHistoryRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_rmbfor_history_refund_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from sav_rmbfor_history_refund_fragment using the default
   * component.
   */
  @NonNull
  public static SavRmbforHistoryRefundFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRmbforHistoryRefundFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if bind returns a binding of another type.
    return (SavRmbforHistoryRefundFragmentBinding)bind(component, view, R.layout.sav_rmbfor_history_refund_fragment);
  }
}
