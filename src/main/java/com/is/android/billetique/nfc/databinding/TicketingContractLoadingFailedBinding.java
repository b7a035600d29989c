/*
 * Declares the views and variables of the ticketing_contract_loading_failed layout: a detail
 * button and an error text, bound to a HomeHandler and a ContractState. The abstract setters are
 * implemented by a subclass, while the getters just return the protected fields, so each is null
 * until its setter has stored a value. The static inflate and bind overloads all resolve to the
 * same layout id, and the deprecated forms take an explicit binding component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.ContractState;
import com.is.android.billetique.nfc.ticketing.home.HomeHandler;

public abstract class TicketingContractLoadingFailedBinding extends ViewDataBinding {

    /**
     * Read by the subclass to get the detail button's click listener.
     */
    @Bindable
    protected HomeHandler mHandler;
    /**
     * Contract loading state; the subclass shows this layout only when the state equals
     * ContractState.ERROR.
     */
    @Bindable
    protected ContractState mState;

    public final MaterialButton detailButton;
    public final AppCompatTextView errorText;

    /**
     * Stores the views found by the subclass; _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected TicketingContractLoadingFailedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton detailButton
        , AppCompatTextView errorText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailButton = detailButton;
        this.errorText = errorText;
    }
    /**
     * Abstract; getHandler only reflects what this implementation stores.
     */
    public abstract void setHandler(@Nullable HomeHandler Handler);

    @Nullable
    public HomeHandler getHandler() {
        return mHandler;
    }
    public abstract void setState(@Nullable ContractState State);

    @Nullable
    public ContractState getState() {
        return mState;
    }

    /**
     * Inflates using the default component from DataBindingUtil.
     */
    @NonNull
    public static TicketingContractLoadingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TicketingContractLoadingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TicketingContractLoadingFailedBinding)inflateInternal(inflater, R.layout.ticketing_contract_loading_failed, root, attachToRoot, component);
    }
    @NonNull
    public static TicketingContractLoadingFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root is never attached and no parent layout params are applied.
     */
    @NonNull
    @Deprecated
    public static TicketingContractLoadingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TicketingContractLoadingFailedBinding)inflateInternal(inflater, R.layout.ticketing_contract_loading_failed, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout.
     */
    @NonNull
    public static TicketingContractLoadingFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TicketingContractLoadingFailedBinding bind(@NonNull View view, @Nullable Object component) {
        return (TicketingContractLoadingFailedBinding)bind(component, view, R.layout.ticketing_contract_loading_failed);
    }
}
