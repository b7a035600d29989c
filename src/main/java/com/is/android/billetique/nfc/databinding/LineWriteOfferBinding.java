/*
 * Abstract data-binding base for the line_write_offer layout. It holds the nested validity binding
 * and the title and description text views, and keeps the bindable label and offer values. Its
 * static inflate and bind entry points all end in the base ViewDataBinding machinery with this
 * layout id, while subclasses supply the setters that store the values and schedule a rebind.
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

public abstract class LineWriteOfferBinding extends ViewDataBinding {
    /**
     * Binding of the included validity row, built and passed in by the subclass constructor.
     */
    @NonNull
    public final LineValidityBinding dateContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemOfferDescription;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemOfferTitle;
    /**
     * Backing fields read by the getters; only the abstract setters change them.
     */
    @Bindable
    protected String mLabel;
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer mOffer;
    protected LineWriteOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LineValidityBinding dateContainer, androidx.appcompat.widget.AppCompatTextView itemOfferDescription,
        androidx.appcompat.widget.AppCompatTextView itemOfferTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateContainer = dateContainer;
        this.itemOfferDescription = itemOfferDescription;
        this.itemOfferTitle = itemOfferTitle;
    }
    public abstract void setLabel(@Nullable String Label);
    @Nullable
    public String getLabel() {
        return mLabel;
    }
    public abstract void setOffer(@Nullable com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer Offer);
    @Nullable
    public com.is.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer getOffer() {
        return mOffer;
    }
    /**
     * The overloads without a component use the default one from DataBindingUtil; the deprecated
     * overloads take a component explicitly.
     */
    @NonNull
    public static LineWriteOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LineWriteOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LineWriteOfferBinding>inflateInternal(inflater, R.layout.line_write_offer, root, attachToRoot, component);
    }
    @NonNull
    public static LineWriteOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LineWriteOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating without a parent passes null and false, so the view is not attached and gets
        // no layout params from a parent.
        return ViewDataBinding.<LineWriteOfferBinding>inflateInternal(inflater, R.layout.line_write_offer, null, false, component);
    }
    public static LineWriteOfferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LineWriteOfferBinding bind(@NonNull View view, @Nullable Object component) {
        // Does no checks itself: the base bind resolves the binding for the view and this layout
        // id, and the result is cast to this type.
        return (LineWriteOfferBinding)bind(component, view, R.layout.line_write_offer);
    }
}
