/*
 * Holds the views of the card_content_pending_operation layout (an alert image, its container, and
 * a title and a description text) and creates them either by inflating that layout or by binding
 * an existing view. Each inflate and bind overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin, which calls the ViewDataBinding base
 * to do the work.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

public abstract class CardContentPendingOperationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgAlert;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout pendingBloc;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView pendingDescription;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView pendingTitle;
    /**
     * _localFieldCount is the number of observable slots the concrete binding tracks; the four
     * views are stored unchanged as public final fields.
     */
    protected CardContentPendingOperationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imgAlert
        , androidx.constraintlayout.widget.ConstraintLayout pendingBloc
        , androidx.appcompat.widget.AppCompatTextView pendingDescription
        , androidx.appcompat.widget.AppCompatTextView pendingTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAlert = imgAlert;
        this.pendingBloc = pendingBloc;
        this.pendingDescription = pendingDescription;
        this.pendingTitle = pendingTitle;
    }
    @NonNull
    public static CardContentPendingOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies only layout parameters and the inflated view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardContentPendingOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CardContentPendingOperationBinding>inflateInternal(inflater, R.layout.card_content_pending_operation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardContentPendingOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardContentPendingOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.<CardContentPendingOperationBinding>inflateInternal(inflater, R.layout.card_content_pending_operation, null, false, bindingComponent);
    }
    public static CardContentPendingOperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CardContentPendingOperationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout; the cast relies on the layout id passed
        // here selecting this binding class.
        return (CardContentPendingOperationBinding)bind(bindingComponent, view, R.layout.card_content_pending_operation);
    }
}
