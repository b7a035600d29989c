/*
 * Declares the binding for the sav_line_radio_button layout, which exposes no views as fields and
 * one bindable SavContractSelectorModelView. The static inflate and bind overloads resolve to
 * ViewDataBinding with that layout and the default or a given component. setContract is left to a
 * subclass, and getContract returns whatever is stored in mContract.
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

public abstract class SavLineRadioButtonBinding extends ViewDataBinding {

    /**
     * No views are passed in, so callers reach the row only through getRoot.
     */
    protected SavLineRadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.is.android.billetique.nfc.sav.commons.SavContractSelectorModelView getContract() {
        return mContract;
    }

    public abstract void setContract(@Nullable com.is.android.billetique.nfc.sav.commons.SavContractSelectorModelView Contract);

    @NonNull
    public static SavLineRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavLineRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SavLineRadioButtonBinding>inflateInternal(inflater, R.layout.sav_line_radio_button, root, attachToRoot, component);
    }

    @NonNull
    public static SavLineRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavLineRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The same inflation with no parent, so no layout parameters come from a container.
        return ViewDataBinding.<SavLineRadioButtonBinding>inflateInternal(inflater, R.layout.sav_line_radio_button, null, false, component);
    }

    @NonNull
    public static SavLineRadioButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavLineRadioButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a sav_line_radio_button layout, since the result is cast to
        // this type.
        return (SavLineRadioButtonBinding)bind(component, view, R.layout.sav_line_radio_button);
    }

    /**
     * This field is null until a contract is set.
     */
    @Nullable
    @Bindable
    protected com.is.android.billetique.nfc.sav.commons.SavContractSelectorModelView mContract;
}
