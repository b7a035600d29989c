/*
 * Declares the binding surface for the dysval home screen. It holds a nested info-block binding,
 * two ConstraintLayout roots (one named for the main content, one for errors) and a selected-offer
 * card. Its info and viewModel variables are left for a subclass to implement. All inflate and
 * bind overloads resolve the sav_dysval_home_fragment layout through ViewDataBinding helpers, and
 * the short forms pass DataBindingUtil's default component. Getters return the last stored values.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel;

public abstract class SavDysvalHomeFragmentBinding extends ViewDataBinding {

    /**
     * A child binding rather than a view, so its content updates through its own variables and its
     * own pending-binding pass.
     */
    @NonNull
    public final ElneZaBlocBinding infoBloc;
    @NonNull
    public final ConstraintLayout savDysvalRoot;
    @NonNull
    public final ConstraintLayout savErrorRoot;
    @NonNull
    public final MaterialCardView selectedOffer;

    @Bindable
    protected SavGenericInfoView mInfo;
    @Bindable
    protected SavRmbViewModel mViewModel;

    /**
     * Views are passed in already cast by the subclass; _localFieldCount sizes the base class's
     * table of observed fields.
     */
    protected SavDysvalHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ElneZaBlocBinding infoBloc,
                                           ConstraintLayout savDysvalRoot, ConstraintLayout savErrorRoot, MaterialCardView selectedOffer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoBloc = infoBloc;
        this.savDysvalRoot = savDysvalRoot;
        this.savErrorRoot = savErrorRoot;
        this.selectedOffer = selectedOffer;
    }

    public abstract void setInfo(@Nullable SavGenericInfoView info);
    @Nullable
    public SavGenericInfoView getInfo() {
        return mInfo;
    }

    /**
     * Whether a new view model triggers a rebind depends on the implementing subclass.
     */
    public abstract void setViewModel(@Nullable SavRmbViewModel viewModel);
    @Nullable
    public SavRmbViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SavDysvalHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SavDysvalHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; a non-null root also supplies
        // layout params.
        return ViewDataBinding.<SavDysvalHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_home_fragment,
                root, attachToRoot, component);
    }

    @NonNull
    public static SavDysvalHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SavDysvalHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must add the returned root to a container itself.
        return ViewDataBinding.<SavDysvalHomeFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_home_fragment,
                null, false, component);
    }

    public static SavDysvalHomeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SavDysvalHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on this layout id, so the view must be the root of
        // sav_dysval_home_fragment.
        return (SavDysvalHomeFragmentBinding)bind(component, view, R.layout.sav_dysval_home_fragment);
    }
}
