/*
 * Declares the views and the single item variable of the ticketing_calypso_alert_dialog layout: an
 * info icon, an image, a message and a title. A subclass supplies setItem and fills the views,
 * while this class only stores the views passed to its constructor and returns mItem from getItem.
 * Instances come from the static inflate and bind methods, which all resolve to the same layout
 * id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import app.ticketing.ui.TicketingViewMessage;

public abstract class TicketingCalypsoAlertDialogBinding extends ViewDataBinding {

    /**
     * Bindable item holding the dialog content; it stays null until the subclass's setItem stores
     * a value.
     */
    @Bindable
    protected TicketingViewMessage mItem;

    public final AppCompatImageView dialogIconInfo;
    public final ImageView dialogImage;
    public final AppCompatTextView dialogMessage;
    public final AppCompatTextView dialogTitle;

    /**
     * The views arrive already located by the subclass and are kept as public final fields so
     * callers can reach them directly.
     */
    protected TicketingCalypsoAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView dialogIconInfo
        , ImageView dialogImage
        , AppCompatTextView dialogMessage
        , AppCompatTextView dialogTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogIconInfo = dialogIconInfo;
        this.dialogImage = dialogImage;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
    }
    /**
     * Abstract; the implementation decides what is stored in mItem and when the views are
     * refreshed.
     */
    public abstract void setItem(@Nullable TicketingViewMessage Item);

    @Nullable
    public TicketingViewMessage getItem() {
        return mItem;
    }

    /**
     * Uses the default component from DataBindingUtil; attachToRoot controls whether the inflated
     * root is added to root.
     */
    @NonNull
    public static TicketingCalypsoAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form that takes an explicit component; the cast depends on inflateInternal
     * building the binding class registered for this layout id.
     */
    @NonNull
    @Deprecated
    public static TicketingCalypsoAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TicketingCalypsoAlertDialogBinding)inflateInternal(inflater, R.layout.ticketing_calypso_alert_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static TicketingCalypsoAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent and attachToRoot false, the root is returned detached.
     */
    @NonNull
    @Deprecated
    public static TicketingCalypsoAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TicketingCalypsoAlertDialogBinding)inflateInternal(inflater, R.layout.ticketing_calypso_alert_dialog, null, false, component);
    }
    /**
     * Wraps an existing view of this layout instead of inflating a new one.
     */
    @NonNull
    public static TicketingCalypsoAlertDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TicketingCalypsoAlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (TicketingCalypsoAlertDialogBinding)bind(component, view, R.layout.ticketing_calypso_alert_dialog);
    }
}
