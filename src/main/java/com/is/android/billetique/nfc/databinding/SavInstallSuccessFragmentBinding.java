/*
 * Declares the public face of the install-success screen binding. It holds the card, info-block
 * and main-content views, the bindable info value, and static factories that inflate or bind the
 * sav_install_success_fragment layout. The factories go through ViewDataBinding, using the default
 * binding component unless one is passed, and setInfo is left to the concrete subclass.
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

public abstract class SavInstallSuccessFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final com.is.android.billetique.nfc.databinding.ElneZaBlocBinding infoBloc;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainContent;
    @Bindable
    protected com.is.android.billetique.nfc.sav.commons.SavGenericInfoView mInfo;

    /**
     * Subclasses pass views already cast from the mapped view array. _localFieldCount is the
     * number of observed fields the subclass tracks.
     */
    protected SavInstallSuccessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cardView
        , com.is.android.billetique.nfc.databinding.ElneZaBlocBinding infoBloc
        , androidx.constraintlayout.widget.ConstraintLayout mainContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.infoBloc = infoBloc;
        this.mainContent = mainContent;
    }
    /**
     * The implementation stores the value, marks it dirty and schedules a rebind, so views change
     * on the next binding pass, not during this call.
     */
    public abstract void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info);
    @Nullable
    public com.is.android.billetique.nfc.sav.commons.SavGenericInfoView getInfo() {
        return mInfo;
    }
    @NonNull
    public static SavInstallSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static SavInstallSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout with the given parent and attach flag, then binds
        // the result.
        return ViewDataBinding.<SavInstallSuccessFragmentBinding>inflateInternal(inflater, com.is.android.billetique.nfc.R.layout.sav_install_success_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static SavInstallSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static SavInstallSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<SavInstallSuccessFragmentBinding>inflateInternal(inflater, com.is.android.billetique.nfc.R.layout.sav_install_success_fragment, null, false, component);
    }
    public static SavInstallSuccessFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static SavInstallSuccessFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from sav_install_success_fragment. The cast assumes the
        // binding returned for that layout id is of this type.
        return (SavInstallSuccessFragmentBinding)bind(component, view, com.is.android.billetique.nfc.R.layout.sav_install_success_fragment);
    }
}
