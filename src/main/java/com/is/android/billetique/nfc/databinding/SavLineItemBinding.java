/*
 * Declares the binding for one row of the sav_line_item layout. It holds a title text view, a
 * divider view, a next-button image and the bindable item value. The static inflate and bind
 * overloads either inflate the layout or attach to an existing view, going through ViewDataBinding
 * and the default binding component unless one is given. setItem is left to a subclass.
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

public abstract class SavLineItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnNext;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @Bindable
    protected com.is.android.billetique.nfc.models.sav.SavItem mItem;

    /**
     * Receives the three views already cast from the mapped array, plus the number of observed
     * local fields.
     */
    protected SavLineItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView btnNext
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.divider = divider;
        this.title = title;
    }
    /**
     * Subclasses store the value and schedule a rebind.
     */
    public abstract void setItem(@Nullable com.is.android.billetique.nfc.models.sav.SavItem Item);
    @Nullable
    public com.is.android.billetique.nfc.models.sav.SavItem getItem() {
        return mItem;
    }
    @NonNull
    public static SavLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static SavLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates sav_line_item with the given parent and attach flag, then binds the result.
        return ViewDataBinding.<SavLineItemBinding>inflateInternal(inflater, com.is.android.billetique.nfc.R.layout.sav_line_item, root, attachToRoot, component);
    }
    @NonNull
    public static SavLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static SavLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<SavLineItemBinding>inflateInternal(inflater, com.is.android.billetique.nfc.R.layout.sav_line_item, null, false, component);
    }
    public static SavLineItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static SavLineItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view of sav_line_item, casting the result to this type.
        return (SavLineItemBinding)bind(component, view, com.is.android.billetique.nfc.R.layout.sav_line_item);
    }
}
