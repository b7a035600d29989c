/*
 * Abstract binding for the ticketing_home_error layout. It exposes eight views of that layout as
 * final fields and holds the bindable handler that a subclass applies. The static inflate and bind
 * overloads all pass the layout id to inflateInternal or bind. Overloads without a component fill
 * in DataBindingUtil's default component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.is.android.billetique.nfc.R;

public abstract class NorreTroErrorBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.google.android.material.button.MaterialButton frequentlyAskedQuestions;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView genericErrorDescription;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView genericErrorHeader;
    @NonNull
    public final android.widget.ScrollView genericErrorScrollView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageAlert;
    /**
     * Protected so the subclass's setHandler can write it; null until a handler is set.
     */
    @Bindable
    protected com.is.android.billetique.nfc.ticketing.home.HomeHandler mHandler;


    @Nullable
    public com.is.android.billetique.nfc.ticketing.home.HomeHandler getHandler() {
        return mHandler;
    }



    /**
     * Receives views already cast from the mapped array; _localFieldCount is how many observable
     * fields the subclass tracks, forwarded to the base class.
     */
    protected NorreTroErrorBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, com.google.android.material.card.MaterialCardView cardView, androidx.constraintlayout.widget.ConstraintLayout container, com.google.android.material.button.MaterialButton frequentlyAskedQuestions, androidx.appcompat.widget.AppCompatTextView genericErrorDescription, androidx.appcompat.widget.AppCompatTextView genericErrorHeader, android.widget.ScrollView genericErrorScrollView, androidx.appcompat.widget.AppCompatImageView image, androidx.appcompat.widget.AppCompatImageView imageAlert) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.container = container;
        this.frequentlyAskedQuestions = frequentlyAskedQuestions;
        this.genericErrorDescription = genericErrorDescription;
        this.genericErrorHeader = genericErrorHeader;
        this.genericErrorScrollView = genericErrorScrollView;
        this.image = image;
        this.imageAlert = imageAlert;
    }
    public abstract void setHandler(@Nullable com.is.android.billetique.nfc.ticketing.home.HomeHandler Handler);

    @NonNull
    public static NorreTroErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NorreTroErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<NorreTroErrorBinding>inflateInternal(inflater, R.layout.ticketing_home_error, root, attachToRoot, component);
    }
    @NonNull
    public static NorreTroErrorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NorreTroErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the returned view is standalone and the caller must
        // add it to a hierarchy.
        return androidx.databinding.ViewDataBinding.<NorreTroErrorBinding>inflateInternal(inflater, R.layout.ticketing_home_error, null, false, component);
    }
    public static NorreTroErrorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NorreTroErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a ticketing_home_error layout; the cast assumes the binding
        // made for it is this type.
        return (NorreTroErrorBinding)bind(component, view, R.layout.ticketing_home_error);
    }
}
