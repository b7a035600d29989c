/*
 * Holds the views of the card error screen (card-support icons, a description text, help, retry
 * and cancel buttons, two guidelines and a content container) together with two bindable
 * variables, an ErrorHandler and an ErrorViewModel. The setters are abstract, so a concrete
 * subclass decides how a new value is stored and applied to the views. The getters here read the
 * protected fields that subclass fills. The static inflate and bind overloads build an instance
 * from card_error_fragment, and those without a component argument use DataBindingUtil's default
 * component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.errors.ErrorHandler;
import com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel;

public abstract class CardErrorFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cardSupported1;
    @NonNull
    public final android.widget.ImageView cardSupported2;
    @NonNull
    public final android.widget.ImageView cardUnsuported;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final com.google.android.material.button.MaterialButton cncelAction;
    @NonNull
    public final android.widget.TextView fragmentReloadErrorDescription;
    @NonNull
    public final com.google.android.material.button.MaterialButton fragmentReloadErrorHelpButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton fragmentReloadErrorRetryButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    @NonNull
    public final android.widget.ImageView iconSupported;
    @NonNull
    public final android.widget.ImageView iconSupported2;
    @NonNull
    public final android.widget.ImageView iconUnsuppored;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout installContent;
    // variables
    @Bindable
    protected ErrorHandler mHandler;
    @Bindable
    protected ErrorViewModel mViewModel;
    /**
     * The fourteen views arrive in alphabetical order of their field names and are stored as they
     * are; _localFieldCount tells the base class how many observable slots the subclass uses.
     */
    protected CardErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cardSupported1
        , android.widget.ImageView cardSupported2
        , android.widget.ImageView cardUnsuported
        , com.google.android.material.card.MaterialCardView cardView
        , com.google.android.material.button.MaterialButton cncelAction
        , android.widget.TextView fragmentReloadErrorDescription
        , com.google.android.material.button.MaterialButton fragmentReloadErrorHelpButton
        , com.google.android.material.button.MaterialButton fragmentReloadErrorRetryButton
        , androidx.constraintlayout.widget.Guideline guidelineEnd
        , androidx.constraintlayout.widget.Guideline guidelineStart
        , android.widget.ImageView iconSupported
        , android.widget.ImageView iconSupported2
        , android.widget.ImageView iconUnsuppored
        , androidx.constraintlayout.widget.ConstraintLayout installContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardSupported1 = cardSupported1;
        this.cardSupported2 = cardSupported2;
        this.cardUnsuported = cardUnsuported;
        this.cardView = cardView;
        this.cncelAction = cncelAction;
        this.fragmentReloadErrorDescription = fragmentReloadErrorDescription;
        this.fragmentReloadErrorHelpButton = fragmentReloadErrorHelpButton;
        this.fragmentReloadErrorRetryButton = fragmentReloadErrorRetryButton;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.iconSupported = iconSupported;
        this.iconSupported2 = iconSupported2;
        this.iconUnsuppored = iconUnsuppored;
        this.installContent = installContent;
    }
    /**
     * Abstract: the concrete binding decides how the handler is stored and when it reaches the
     * views.
     */
    public abstract void setHandler(@Nullable ErrorHandler Handler);
    @Nullable
    public ErrorHandler getHandler() {
        return mHandler;
    }
    public abstract void setViewModel(@Nullable ErrorViewModel ViewModel);
    @Nullable
    public ErrorViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static CardErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component; with attachToRoot true the inflated
        // view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CardErrorFragmentBinding>inflateInternal(inflater, R.layout.card_error_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so no container's layout parameters apply and the caller must
        // add the view.
        return ViewDataBinding.<CardErrorFragmentBinding>inflateInternal(inflater, R.layout.card_error_fragment, null, false, bindingComponent);
    }
    public static CardErrorFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CardErrorFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from card_error_fragment; the cast depends on that layout
        // id selecting this binding class.
        return (CardErrorFragmentBinding)bind(bindingComponent, view, R.layout.card_error_fragment);
    }
}
