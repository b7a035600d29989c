/*
 * Declares the binding for one row of the sav_line_file layout. It holds the file-name text view,
 * a guideline, a remove button and the bindable file value. Static inflate and bind methods create
 * or attach the binding through ViewDataBinding, using the default binding component unless one is
 * passed, and setFile is left to the concrete subclass.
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

public abstract class SavLineFileBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView chosenFileName;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView removeButton;
    @Bindable
    protected com.is.android.billetique.nfc.sav.commons.SavFile mFile;

    /**
     * Receives views already cast from the mapped array. _localFieldCount is the number of
     * observed fields, which is zero for this layout.
     */
    protected SavLineFileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView chosenFileName
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.appcompat.widget.AppCompatImageView removeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chosenFileName = chosenFileName;
        this.guideline = guideline;
        this.removeButton = removeButton;
    }
    /**
     * In the shown subclass this value feeds only the file-name text. The remove button and
     * guideline get no bound data.
     */
    public abstract void setFile(@Nullable com.is.android.billetique.nfc.sav.commons.SavFile File);
    @Nullable
    public com.is.android.billetique.nfc.sav.commons.SavFile getFile() {
        return mFile;
    }
    @NonNull
    public static SavLineFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static SavLineFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates sav_line_file with the given parent and attach flag, then binds it.
        return ViewDataBinding.<SavLineFileBinding>inflateInternal(inflater, com.is.android.billetique.nfc.R.layout.sav_line_file, root, attachToRoot, component);
    }
    @NonNull
    public static SavLineFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static SavLineFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<SavLineFileBinding>inflateInternal(inflater, com.is.android.billetique.nfc.R.layout.sav_line_file, null, false, component);
    }
    public static SavLineFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static SavLineFileBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view of sav_line_file, casting the result to this type.
        return (SavLineFileBinding)bind(component, view, com.is.android.billetique.nfc.R.layout.sav_line_file);
    }
}
