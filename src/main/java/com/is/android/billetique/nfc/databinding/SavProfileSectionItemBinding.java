/*
 * Abstract holder for the sav_profile_section_item layout. It keeps references to the arrow and
 * item image views, a divider and a title text view, plus the bound SavProfileSectionItem.
 * Subclasses supply setItem, which stores the item and schedules the view updates. All the static
 * inflate and bind methods go through ViewDataBinding helpers with this one layout id, and the
 * shorter overloads pass DataBindingUtil's default component.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.user.profile.SavProfileSectionItem;

public abstract class SavProfileSectionItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView arrow;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView ivProfileSectionItem;
    @NonNull
    public final AppCompatTextView tvProfileSectionTitle;
    @Bindable
    protected SavProfileSectionItem mItem;

    protected SavProfileSectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView arrow, View divider, AppCompatImageView ivProfileSectionItem,
            AppCompatTextView tvProfileSectionTitle) {
        // _localFieldCount sizes the base class's table of observed fields; the implementation
        // passes 1, for the item's notification counter.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.divider = divider;
        this.ivProfileSectionItem = ivProfileSectionItem;
        this.tvProfileSectionTitle = tvProfileSectionTitle;
    }

    public abstract void setItem(@Nullable SavProfileSectionItem item);

    @Nullable
    public SavProfileSectionItem getItem() {
        return mItem;
    }

    @NonNull
    public static SavProfileSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers that don't set a DataBindingComponent
        // get the app-wide one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavProfileSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.sav_profile_section_item and returns its binding;
        // attachToRoot decides whether the new view is added to root.
        return (SavProfileSectionItemBinding)ViewDataBinding.<SavProfileSectionItemBinding>inflateInternal(inflater, R.layout.sav_profile_section_item, root, attachToRoot, component);
    }

    @NonNull
    public static SavProfileSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavProfileSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the row is inflated on its own, so no parent layout params
        // are applied to its root.
        return (SavProfileSectionItemBinding)ViewDataBinding.<SavProfileSectionItemBinding>inflateInternal(inflater, R.layout.sav_profile_section_item, null, false, component);
    }

    public static SavProfileSectionItemBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SavProfileSectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding type to build for the given view.
        return (SavProfileSectionItemBinding)bind(component, view, R.layout.sav_profile_section_item);
    }
}
