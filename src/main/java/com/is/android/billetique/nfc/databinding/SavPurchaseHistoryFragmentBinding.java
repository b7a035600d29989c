/*
 * Abstract holder for the sav_purchase_history_fragment layout. It exposes the screen's container,
 * its RecyclerView, the empty-history text, and the progress spinner with its group and text. It
 * also holds three nested bindings, for the footer, the generic error block and the toolbar
 * header. A subclass fills the fields, and the static inflate and bind overloads go through
 * ViewDataBinding helpers with the layout id, the shorter ones using DataBindingUtil's default
 * component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.is.android.billetique.nfc.R;

public abstract class SavPurchaseHistoryFragmentBinding extends ViewDataBinding {
    /**
     * Typed holder for an included layout; the subclass builds it with a plain bind call on the
     * included view.
     */
    @NonNull
    public final FooterHistoryLayoutBinding footer;
    @NonNull
    public final GenericErrorLayoutBinding genericError;
    /**
     * Unlike footer and genericError, the header arrives as a ready data binding that the subclass
     * links to itself.
     */
    @NonNull
    public final ToolbarHeaderLayoutBinding header;
    @NonNull
    public final AppCompatTextView noHistoryText;
    @NonNull
    public final SpinKitView progress;
    @NonNull
    public final Group progressGroup;
    @NonNull
    public final AppCompatTextView progressText;
    @NonNull
    public final ConstraintLayout purchaseHistoryContainer;
    @NonNull
    public final RecyclerView rvPurchaseHistory;

    protected SavPurchaseHistoryFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FooterHistoryLayoutBinding footer,
            GenericErrorLayoutBinding genericError, ToolbarHeaderLayoutBinding header,
            AppCompatTextView noHistoryText, SpinKitView progress, Group progressGroup,
            AppCompatTextView progressText, ConstraintLayout purchaseHistoryContainer,
            RecyclerView rvPurchaseHistory) {
        // Only stores the references; the subclass chooses what to observe through
        // _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.genericError = genericError;
        this.header = header;
        this.noHistoryText = noHistoryText;
        this.progress = progress;
        this.progressGroup = progressGroup;
        this.progressText = progressText;
        this.purchaseHistoryContainer = purchaseHistoryContainer;
        this.rvPurchaseHistory = rvPurchaseHistory;
    }

    @NonNull
    public static SavPurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component for callers that don't pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavPurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.sav_purchase_history_fragment and returns its binding;
        // attachToRoot decides whether the view is added to root.
        return (SavPurchaseHistoryFragmentBinding)ViewDataBinding.<SavPurchaseHistoryFragmentBinding>inflateInternal(inflater, R.layout.sav_purchase_history_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SavPurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavPurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with false means the view is not attached to any container.
        return (SavPurchaseHistoryFragmentBinding)ViewDataBinding.<SavPurchaseHistoryFragmentBinding>inflateInternal(inflater, R.layout.sav_purchase_history_fragment, null, false, component);
    }

    public static SavPurchaseHistoryFragmentBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SavPurchaseHistoryFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the base class which binding type to build for the view.
        return (SavPurchaseHistoryFragmentBinding)bind(component, view, R.layout.sav_purchase_history_fragment);
    }
}
