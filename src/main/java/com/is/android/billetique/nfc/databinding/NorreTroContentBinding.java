/*
 * Exposes the views of the ticketing_home_content layout as final fields and holds the three
 * variables that layout binds: a HomeViewModel, a HomeHandler and a UserTicketAdapter. Callers get
 * an instance from one of the static inflate or bind methods, which all end in the library's
 * inflateInternal or bind call with the same layout id. They then push variables through the
 * abstract setters, which a concrete subclass implements. The getters only read back the protected
 * fields those setters write, so each getter returns null until its setter has run. Several
 * sections are ViewStubProxy fields, whose layouts do not exist until the stub is inflated.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.HomeHandler;
import com.is.android.billetique.nfc.ticketing.home.HomeViewModel;
import com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter;

public abstract class NorreTroContentBinding extends ViewDataBinding {

    @Bindable
    protected HomeViewModel mViewModel;
    @Bindable
    protected HomeHandler mHandler;
    @Bindable
    protected UserTicketAdapter mAdapter;

    /**
     * A ViewStubProxy wraps a ViewStub, so the stubbed layout is absent from the hierarchy until
     * it is inflated; code must inflate it or check it before touching the views inside.
     */
    public final ViewStubProxy cardOffers;
    public final MaterialButton contactUs;
    public final FrameLayout ecContainer;
    public final ViewStubProxy externalCard;
    public final MaterialButton findPointOfSale;
    public final MaterialButton frequentlyAskedQuestions;
    /**
     * This is the binding of an included layout rather than a plain view, so the header's own
     * views are reached through this object's fields.
     */
    public final ToolbarHeaderLayoutBinding header;
    public final AppCompatImageView icStifProvider;
    public final LinearLayout nlContainer;
    public final TextView nlHeader;
    public final ViewStubProxy nlLayout;
    public final FrameLayout otherServicesContainer;
    public final TextView otherServicesHeader;
    public final ViewStubProxy otherServicesLayout;
    public final FrameLayout seContainer;
    public final ViewStubProxy seNotInitialized;
    public final AppCompatTextView stifProviderHint;
    public final FrameLayout watchContainer;
    public final ViewStubProxy watchLayout;

    /**
     * Receives the views already located by the subclass and stores each one in its final field;
     * _localFieldCount is passed on unchanged to ViewDataBinding.
     */
    protected NorreTroContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubProxy cardOffers
        , MaterialButton contactUs
        , FrameLayout ecContainer
        , ViewStubProxy externalCard
        , MaterialButton findPointOfSale
        , MaterialButton frequentlyAskedQuestions
        , ToolbarHeaderLayoutBinding header
        , AppCompatImageView icStifProvider
        , LinearLayout nlContainer
        , TextView nlHeader
        , ViewStubProxy nlLayout
        , FrameLayout otherServicesContainer
        , TextView otherServicesHeader
        , ViewStubProxy otherServicesLayout
        , FrameLayout seContainer
        , ViewStubProxy seNotInitialized
        , AppCompatTextView stifProviderHint
        , FrameLayout watchContainer
        , ViewStubProxy watchLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOffers = cardOffers;
        this.contactUs = contactUs;
        this.ecContainer = ecContainer;
        this.externalCard = externalCard;
        this.findPointOfSale = findPointOfSale;
        this.frequentlyAskedQuestions = frequentlyAskedQuestions;
        this.header = header;
        this.icStifProvider = icStifProvider;
        this.nlContainer = nlContainer;
        this.nlHeader = nlHeader;
        this.nlLayout = nlLayout;
        this.otherServicesContainer = otherServicesContainer;
        this.otherServicesHeader = otherServicesHeader;
        this.otherServicesLayout = otherServicesLayout;
        this.seContainer = seContainer;
        this.seNotInitialized = seNotInitialized;
        this.stifProviderHint = stifProviderHint;
        this.watchContainer = watchContainer;
        this.watchLayout = watchLayout;
    }
    /**
     * Abstract, so the subclass decides what lands in mViewModel and therefore what getViewModel
     * reports; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable HomeViewModel ViewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Abstract like setViewModel; getHandler only reflects what this implementation stores in
     * mHandler.
     */
    public abstract void setHandler(@Nullable HomeHandler Handler);

    @Nullable
    public HomeHandler getHandler() {
        return mHandler;
    }
    /**
     * Abstract; getAdapter returns mAdapter exactly as this implementation leaves it, or null
     * before the first call.
     */
    public abstract void setAdapter(@Nullable UserTicketAdapter Adapter);

    @Nullable
    public UserTicketAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Inflates with the default DataBindingComponent set on DataBindingUtil; when attachToRoot is
     * true, the inflated root is added to root.
     */
    @NonNull
    public static NorreTroContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit binding component; the cast relies on
     * inflateInternal building the binding registered for R.layout.ticketing_home_content.
     */
    @NonNull
    @Deprecated
    public static NorreTroContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (NorreTroContentBinding)inflateInternal(inflater, R.layout.ticketing_home_content, root, attachToRoot, component);
    }
    /**
     * Has no parent, so the inflated root is never attached and no layout params are taken from a
     * parent.
     */
    @NonNull
    public static NorreTroContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NorreTroContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (NorreTroContentBinding)inflateInternal(inflater, R.layout.ticketing_home_content, null, false, component);
    }
    /**
     * Wraps a view that is already inflated instead of creating a new one; the view should be the
     * root of a ticketing_home_content hierarchy.
     */
    @NonNull
    public static NorreTroContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NorreTroContentBinding bind(@NonNull View view, @Nullable Object component) {
        return (NorreTroContentBinding)bind(component, view, R.layout.ticketing_home_content);
    }
}
