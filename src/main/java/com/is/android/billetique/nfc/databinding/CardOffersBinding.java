/*
 * Declares the typed view handles and bindable variables for the card_offers layout and leaves the
 * setters abstract. The views arrive once through the constructor and are kept in public final
 * fields. The view model, handler and adapter live in protected fields that a subclass assigns and
 * the getters read back. Every static inflate and bind helper ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.card_offers, using the default
 * DataBindingComponent when none is passed.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.home.HomeViewModel;

public abstract class CardOffersBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardOffers;
    @NonNull
    public final View dematA11yView;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final Barrier initBarrier;
    @NonNull
    public final MaterialButton initBuyButton;
    @NonNull
    public final MaterialButton initBuyButtonHelp;
    @NonNull
    public final AppCompatImageView initImagePhone;
    @NonNull
    public final AppCompatImageView initImagePhoneBackground;
    @NonNull
    public final AppCompatImageView initImagePhoneBar;
    @NonNull
    public final AppCompatTextView initTicketDescription;
    @NonNull
    public final AppCompatTextView initTicketHeader;
    @NonNull
    public final View offersTitleDivider;
    @NonNull
    public final Guideline startGuideline;
    /**
     * Holds the binding of an included layout rather than a view, so callers reach that layout's
     * views through it.
     */
    @NonNull
    public final NorreTroReadingBinding norreTroReading;
    @Bindable
    protected HomeViewModel mViewModel;
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.home.HomeHandler mHandler;
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter mAdapter;

    /**
     * _localFieldCount is the number of observable slots the subclass will use. It is passed
     * unchanged to ViewDataBinding.
     */
    protected CardOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cardOffers, View dematA11yView, Guideline endGuideline,
        Barrier initBarrier, MaterialButton initBuyButton, MaterialButton initBuyButtonHelp,
        AppCompatImageView initImagePhone, AppCompatImageView initImagePhoneBackground,
        AppCompatImageView initImagePhoneBar, AppCompatTextView initTicketDescription,
        AppCompatTextView initTicketHeader, View offersTitleDivider, Guideline startGuideline,
        NorreTroReadingBinding norreTroReading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOffers = cardOffers;
        this.dematA11yView = dematA11yView;
        this.endGuideline = endGuideline;
        this.initBarrier = initBarrier;
        this.initBuyButton = initBuyButton;
        this.initBuyButtonHelp = initBuyButtonHelp;
        this.initImagePhone = initImagePhone;
        this.initImagePhoneBackground = initImagePhoneBackground;
        this.initImagePhoneBar = initImagePhoneBar;
        this.initTicketDescription = initTicketDescription;
        this.initTicketHeader = initTicketHeader;
        this.offersTitleDivider = offersTitleDivider;
        this.startGuideline = startGuideline;
        this.norreTroReading = norreTroReading;
    }

    /**
     * A subclass stores the value, marks it dirty and schedules a rebind. The getter only returns
     * the stored field and triggers nothing.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler handler);

    @Nullable
    public com.is.android.billetique.nfc.ticketing.home.HomeHandler getHandler() {
        return mHandler;
    }

    public abstract void setAdapter(@Nullable com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter adapter);

    @Nullable
    public com.is.android.billetique.nfc.ticketing.home.UserTicketAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CardOffersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the component set through DataBindingUtil.setDefaultComponent, if any.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardOffersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates card_offers under root and returns its binding. attachToRoot has the usual
        // LayoutInflater meaning.
        return ViewDataBinding.<CardOffersBinding>inflateInternal(inflater, R.layout.card_offers, root, attachToRoot, component);
    }

    @NonNull
    public static CardOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardOffersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root's layout_* attributes from the XML take effect only
        // once the view is added to a parent.
        return ViewDataBinding.<CardOffersBinding>inflateInternal(inflater, R.layout.card_offers, null, false, component);
    }

    public static CardOffersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CardOffersBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class. The cast assumes the view was inflated from
        // card_offers.
        return (CardOffersBinding)bind(component, view, R.layout.card_offers);
    }
}
