/*
 * Declares the binding surface for the dysval history refund screen. It holds seven view
 * references, two of them nested bindings for an info block and a refund form. It also declares
 * info and refundItem variables whose setters the implementing subclass provides. The inflate and
 * bind overloads all resolve to the sav_dysval_history_refund_fragment layout through
 * ViewDataBinding helpers, and the short forms pass DataBindingUtil's default component. Getters
 * return only the last value a setter stored.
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

public abstract class SavDysvalHistoryRefundFragmentBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardPermission;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    /**
     * A nested binding rather than a view: the subclass forwards the info value to it and runs its
     * pending bindings after its own.
     */
    @NonNull
    public final ElneZaBlocBinding infoBloc;
    @NonNull
    public final ConstraintLayout mainContentInfoBloc;
    /**
     * Receives refundItem through its setItem, and the subclass also handles it as an observed
     * local field.
     */
    @NonNull
    public final SavGenericRefundFormBinding refundForm;
    @NonNull
    public final ScrollView rootScrollView;

    @Bindable
    protected SavGenericInfoView mInfo;
    @Bindable
    protected RefundModelView mRefundItem;

    /**
     * _localFieldCount sizes the base class's table of observed fields; the subclass passes 2, one
     * per nested binding.
     */
    protected SavDysvalHistoryRefundFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardPermission,
            Guideline guidelineEnd, Guideline guidelineStart, ElneZaBlocBinding infoBloc, ConstraintLayout mainContentInfoBloc,
            SavGenericRefundFormBinding refundForm, ScrollView rootScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardPermission = cardPermission;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.infoBloc = infoBloc;
        this.mainContentInfoBloc = mainContentInfoBloc;
        this.refundForm = refundForm;
        this.rootScrollView = rootScrollView;
    }

    public abstract void setInfo(@Nullable SavGenericInfoView info);
    @Nullable
    public SavGenericInfoView getInfo() {
        return mInfo;
    }

    /**
     * The subclass setter marks its bit and requests a rebind, so assigning mRefundItem directly
     * would skip the form update.
     */
    public abstract void setRefundItem(@Nullable RefundModelView refundItem);
    @Nullable
    public RefundModelView getRefundItem() {
        return mRefundItem;
    }

    @NonNull
    public static SavDysvalHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SavDysvalHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; a non-null root also supplies
        // layout params.
        return ViewDataBinding.<SavDysvalHistoryRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_history_refund_fragment,
                root, attachToRoot, component);
    }

    @NonNull
    public static SavDysvalHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SavDysvalHistoryRefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the caller must add the returned root to a container itself.
        return ViewDataBinding.<SavDysvalHistoryRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_history_refund_fragment,
                null, false, component);
    }

    public static SavDysvalHistoryRefundFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SavDysvalHistoryRefundFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on this layout id, so the view must be the root of
        // sav_dysval_history_refund_fragment.
        return (SavDysvalHistoryRefundFragmentBinding)bind(component, view, R.layout.sav_dysval_history_refund_fragment);
    }
}
