/*
 * Declares the binding surface for the dysval choice screen: five view references fixed at
 * construction, plus adapter and view-model variables whose setters are abstract. The implementing
 * subclass turns those setters into dirty flags and rebinds. Every inflate and bind overload ends
 * in a ViewDataBinding helper keyed on the sav_dysval_choice_fragment layout, and the short
 * overloads supply DataBindingUtil's default component. Getters return only the last stored value,
 * so they report null until a setter runs.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.ui.demat.SavAdapter;
import com.is.android.billetique.nfc.sav.ui.dysval.choice.SavDysvalChoiceViewModel;

public abstract class SavDysvalChoiceFragmentBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardBloc;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final ConstraintLayout mainContent;
    @NonNull
    public final RecyclerView savCategoryList;
    @NonNull
    public final NestedScrollView scrollView;

    @Bindable
    protected SavAdapter mAdapter;
    @Bindable
    protected SavDysvalChoiceViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed fields it keeps change listeners
     * for; the view arguments arrive already cast from the mapped bindings array.
     */
    protected SavDysvalChoiceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardBloc,
                                             AppCompatImageView image, ConstraintLayout mainContent, RecyclerView savCategoryList,
                                             NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBloc = cardBloc;
        this.image = image;
        this.mainContent = mainContent;
        this.savCategoryList = savCategoryList;
        this.scrollView = scrollView;
    }

    /**
     * The implementation decides whether a change marks flags and schedules a rebind, so assigning
     * mAdapter directly skips the view update.
     */
    public abstract void setAdapter(@Nullable SavAdapter adapter);
    @Nullable
    public SavAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setViewModel(@Nullable SavDysvalChoiceViewModel viewModel);
    @Nullable
    public SavDysvalChoiceViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SavDysvalChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SavDysvalChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding tied to it; with
        // attachToRoot true the new view is added to root.
        return ViewDataBinding.<SavDysvalChoiceFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_choice_fragment,
                root, attachToRoot, component);
    }

    @NonNull
    public static SavDysvalChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SavDysvalChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so no container layout params apply and the caller must attach the
        // returned root itself.
        return ViewDataBinding.<SavDysvalChoiceFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_choice_fragment,
                null, false, component);
    }

    public static SavDysvalChoiceFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SavDysvalChoiceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on this layout id, so the view must be the root of
        // sav_dysval_choice_fragment.
        return (SavDysvalChoiceFragmentBinding)bind(component, view, R.layout.sav_dysval_choice_fragment);
    }
}
