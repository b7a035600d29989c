/*
 * Declares the binding for the sav_loading_view layout, with a text view, a guideline and a
 * progress view as final fields plus one bindable String. The factories inflate or bind that
 * layout through ViewDataBinding with the default or a given component. A subclass implements
 * setText, and getText returns the value held in mText.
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

public abstract class SavLoadingViewBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView appCompatTextView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView progress;

    /**
     * The three views arrive already located, in the order text view, guideline, progress; a
     * subclass must pass them in that order.
     */
    protected SavLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView appCompatTextView, androidx.constraintlayout.widget.Guideline guideline, com.github.ybq.android.spinkit.SpinKitView progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCompatTextView = appCompatTextView;
        this.guideline = guideline;
        this.progress = progress;
    }

    /**
     * Returns mText, which stays null until a non-null text is set.
     */
    public String getText() {
        return mText;
    }

    public abstract void setText(@Nullable String Text);

    @NonNull
    public static SavLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SavLoadingViewBinding>inflateInternal(inflater, R.layout.sav_loading_view, root, attachToRoot, component);
    }

    @NonNull
    public static SavLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the loading view gets no layout parameters until it is
        // placed in a container.
        return ViewDataBinding.<SavLoadingViewBinding>inflateInternal(inflater, R.layout.sav_loading_view, null, false, component);
    }

    @NonNull
    public static SavLoadingViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavLoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a sav_loading_view layout, since the result is cast to this
        // type.
        return (SavLoadingViewBinding)bind(component, view, R.layout.sav_loading_view);
    }

    @Nullable
    @Bindable
    protected String mText;
}
