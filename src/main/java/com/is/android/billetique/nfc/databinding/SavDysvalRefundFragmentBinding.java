/*
 * Declares the refund fragment binding's public view references and its three bindable variables:
 * an info view, a request handler and a refund view model. It also provides static factories that
 * inflate or bind the sav_dysval_refund_fragment layout. The constructor only stores the views it
 * is given. The abstract setters are implemented by SavDysvalRefundFragmentBindingImpl, which
 * records dirty bits and requests a rebind. The factory overloads that take no component pass
 * DataBindingUtil's default component to the deprecated overloads, which use the fixed layout id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.common.histories.SavDysvalRefundViewModel;

/**
 * Every view field is final and assigned once in the constructor, so a layout change that adds or
 * removes an id must be matched here and in the constructor's parameter list.
 */
public abstract class SavDysvalRefundFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSubmit;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final android.widget.RadioGroup choiceTicketsRefund;
    @NonNull
    public final com.google.android.material.button.MaterialButton frequentlyAskedQuestions;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView help;
    /**
     * infoBloc is the binding of an included layout, not a view; its views are reached through it.
     */
    @NonNull
    public final com.is.android.billetique.nfc.databinding.ElneZaBlocBinding infoBloc;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout savErrorRoot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView singleTicketToRefund;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView ticketToRefund;
    @NonNull
    public final android.widget.LinearLayout ticketsZone;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView warning;
    /**
     * The bindable fields are written only by the subclass setters, so each getter returns the
     * last value set, or null before any value has been set.
     */
    @Bindable
    protected SavGenericInfoView mInfoView;
    @Bindable
    protected SavRequestHandler mHandler;
    @Bindable
    protected SavDysvalRefundViewModel mViewModel;
    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for
     * updateRegistration; the concrete subclass passes 2.
     */
    protected SavDysvalRefundFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnSubmit
        , com.google.android.material.card.MaterialCardView cardView
        , android.widget.RadioGroup choiceTicketsRefund
        , com.google.android.material.button.MaterialButton frequentlyAskedQuestions
        , androidx.constraintlayout.widget.Guideline guidelineEnd
        , androidx.constraintlayout.widget.Guideline guidelineStart
        , androidx.appcompat.widget.AppCompatTextView help
        , com.is.android.billetique.nfc.databinding.ElneZaBlocBinding infoBloc
        , androidx.constraintlayout.widget.ConstraintLayout savErrorRoot
        , androidx.appcompat.widget.AppCompatTextView singleTicketToRefund
        , androidx.appcompat.widget.AppCompatTextView ticketToRefund
        , android.widget.LinearLayout ticketsZone
        , androidx.appcompat.widget.AppCompatTextView warning
    ) {
        // The base constructor must run before the fields are assigned, and it only receives the
        // root and the slot count.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.cardView = cardView;
        this.choiceTicketsRefund = choiceTicketsRefund;
        this.frequentlyAskedQuestions = frequentlyAskedQuestions;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.help = help;
        this.infoBloc = infoBloc;
        this.savErrorRoot = savErrorRoot;
        this.singleTicketToRefund = singleTicketToRefund;
        this.ticketToRefund = ticketToRefund;
        this.ticketsZone = ticketsZone;
        this.warning = warning;
    }
    /**
     * In the concrete subclass, setting a variable marks it dirty and schedules a rebind instead
     * of updating the views immediately.
     */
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
    public abstract void setViewModel(@Nullable SavDysvalRefundViewModel ViewModel);
    @Nullable
    public SavDysvalRefundViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SavDysvalRefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SavDysvalRefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout id and returns its binding, cast to this type.
        return androidx.databinding.ViewDataBinding.<SavDysvalRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_refund_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static SavDysvalRefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SavDysvalRefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is detached.
        return androidx.databinding.ViewDataBinding.<SavDysvalRefundFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_refund_fragment, null, false, component);
    }
    /**
     * Binds a view that was already inflated from sav_dysval_refund_fragment.
     */
    public static SavDysvalRefundFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SavDysvalRefundFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view really came from this layout id.
        return (SavDysvalRefundFragmentBinding)bind(component, view, R.layout.sav_dysval_refund_fragment);
    }
}
