/*
 * Abstract binding for the ticketing_home_fragment layout. It exposes the nested content binding,
 * the root scroll view and the nested setup binding. It also holds four bindable variables, which
 * a subclass fills through the abstract setters. The static inflate and bind overloads pass the
 * layout id to the base class, and overloads without a component use DataBindingUtil's default.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.is.android.billetique.nfc.R;

public abstract class NorreTroFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Binding objects of the included layouts rather than plain views, so their own variables and
     * views are reached through these fields.
     */
    @NonNull
    public final com.is.android.billetique.nfc.databinding.NorreTroContentBinding content;
    @NonNull
    public final android.widget.ScrollView mainContainer;
    @NonNull
    public final com.is.android.billetique.nfc.databinding.SetupSdkViewBinding setup;
    /**
     * The four variables are protected so subclass setters can write them; each getter returns
     * null until its setter runs.
     */
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.home.HomeViewModel mViewModel;
    @Bindable
    protected com.is.android.billetique.nfc.common.viewmodel.SdkViewModel mSdkViewModel;
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.home.HomeHandler mHandler;
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter mAdapter;


    @Nullable
    public com.is.android.billetique.nfc.ticketing.home.HomeViewModel getViewModel() {
        return mViewModel;
    }



    @Nullable
    public com.is.android.billetique.nfc.common.viewmodel.SdkViewModel getSdkViewModel() {
        return mSdkViewModel;
    }



    @Nullable
    public com.is.android.billetique.nfc.ticketing.home.HomeHandler getHandler() {
        return mHandler;
    }



    @Nullable
    public com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter getAdapter() {
        return mAdapter;
    }



    /**
     * Receives the already cast included bindings and root view; _localFieldCount goes to the base
     * class as the number of observed fields.
     */
    protected NorreTroFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.is.android.billetique.nfc.databinding.NorreTroContentBinding content, android.widget.ScrollView mainContainer, com.is.android.billetique.nfc.databinding.SetupSdkViewBinding setup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.mainContainer = mainContainer;
        this.setup = setup;
    }
    /**
     * Each setter is implemented by the subclass, which decides how the value marks the binding
     * for rebinding.
     */
    public abstract void setViewModel(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeViewModel ViewModel);
    public abstract void setSdkViewModel(@Nullable com.is.android.billetique.nfc.common.viewmodel.SdkViewModel SdkViewModel);
    public abstract void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler);
    public abstract void setAdapter(@Nullable com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter Adapter);

    @NonNull
    public static NorreTroFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Without a component argument the default binding component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NorreTroFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<NorreTroFragmentBinding>inflateInternal(inflater, R.layout.ticketing_home_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static NorreTroFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NorreTroFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with no attaching returns a standalone view the caller must add to a
        // hierarchy.
        return androidx.databinding.ViewDataBinding.<NorreTroFragmentBinding>inflateInternal(inflater, R.layout.ticketing_home_fragment, null, false, component);
    }
    public static NorreTroFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NorreTroFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a ticketing_home_fragment layout; the cast assumes the
        // binding made for it is this type.
        return (NorreTroFragmentBinding)bind(component, view, R.layout.ticketing_home_fragment);
    }
}
