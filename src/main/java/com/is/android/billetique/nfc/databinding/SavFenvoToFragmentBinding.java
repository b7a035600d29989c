/*
 * Holds the views of the sav_lost_phone_fragment layout as final fields, plus three bindable
 * variables: a view model, a user and a refund item. Callers get an instance through the static
 * inflate or bind factories. Each factory resolves to ViewDataBinding with that layout resource
 * and either the default or a given binding component. After that, callers set the variables
 * through setters that are abstract here and read them back through the getters, which return the
 * protected backing fields.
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

public abstract class SavFenvoToFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnFaq;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardPermission;
    @NonNull
    public final View divider;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainContent;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton no;
    @NonNull
    public final androidx.constraintlayout.widget.Group q1NegativeGroup;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView question1;
    @NonNull
    public final android.widget.RadioGroup question1Answer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView question1Negative;
    /**
     * refundForm holds the binding of an included layout rather than a plain view, so its own
     * views and variables are reached through that object.
     */
    @NonNull
    public final com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding refundForm;
    @NonNull
    public final android.widget.ScrollView rootScrollView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView galriTiaHeader;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton yes;

    /**
     * The views arrive already located, as positional arguments. Several share a type: question1,
     * question1Negative and galriTiaHeader; no and yes; the two guidelines. A caller that swaps
     * two of them still compiles but wires the wrong view to the field.
     */
    protected SavFenvoToFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton btnFaq, com.google.android.material.card.MaterialCardView cardPermission, View divider, androidx.constraintlayout.widget.Guideline guidelineEnd, androidx.constraintlayout.widget.Guideline guidelineStart, androidx.constraintlayout.widget.ConstraintLayout mainContent, androidx.appcompat.widget.AppCompatRadioButton no, androidx.constraintlayout.widget.Group q1NegativeGroup, androidx.appcompat.widget.AppCompatTextView question1, android.widget.RadioGroup question1Answer, androidx.appcompat.widget.AppCompatTextView question1Negative, com.is.android.billetique.nfc.databinding.SavGenericRefundFormBinding refundForm, android.widget.ScrollView rootScrollView, androidx.appcompat.widget.AppCompatTextView galriTiaHeader, androidx.appcompat.widget.AppCompatRadioButton yes) {
        // _localFieldCount is the number of observable fields the base class tracks, and it is
        // passed through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFaq = btnFaq;
        this.cardPermission = cardPermission;
        this.divider = divider;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.mainContent = mainContent;
        this.no = no;
        this.q1NegativeGroup = q1NegativeGroup;
        this.question1 = question1;
        this.question1Answer = question1Answer;
        this.question1Negative = question1Negative;
        this.refundForm = refundForm;
        this.rootScrollView = rootScrollView;
        this.galriTiaHeader = galriTiaHeader;
        this.yes = yes;
    }

    /**
     * Returns the last value stored in mViewModel, which is null until a view model is set;
     * getUser and getRefundItem behave the same way for their fields.
     */
    public com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel ViewModel);

    public com.is.android.stif.authentication.models.StifUser getUser() {
        return mUser;
    }

    public abstract void setUser(@Nullable com.is.android.stif.authentication.models.StifUser User);

    public com.is.android.billetique.nfc.sav.commons.RefundModelView getRefundItem() {
        return mRefundItem;
    }

    public abstract void setRefundItem(@Nullable com.is.android.billetique.nfc.sav.commons.RefundModelView RefundItem);

    /**
     * Uses the default binding component. When attachToRoot is true the new view is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static SavFenvoToFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overloads that take an explicit component are the ones that actually inflate; the
     * non-deprecated ones delegate here.
     */
    @Deprecated
    @NonNull
    public static SavFenvoToFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SavFenvoToFragmentBinding>inflateInternal(inflater, R.layout.sav_lost_phone_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SavFenvoToFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavFenvoToFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container
        // until it is added to one.
        return ViewDataBinding.<SavFenvoToFragmentBinding>inflateInternal(inflater, R.layout.sav_lost_phone_fragment, null, false, component);
    }

    /**
     * Wraps a view already inflated from sav_lost_phone_fragment instead of inflating a new tree.
     */
    @NonNull
    public static SavFenvoToFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SavFenvoToFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must be the root of a sav_lost_phone_fragment
        // layout.
        return (SavFenvoToFragmentBinding)bind(component, view, R.layout.sav_lost_phone_fragment);
    }

    /**
     * These are the backing fields for the three bindable variables; they start null and the
     * getters above simply return them.
     */
    @Nullable
    @Bindable
    protected com.is.android.billetique.nfc.sav.ui.lost.SavFenvoToViewModel mViewModel;
    @Nullable
    @Bindable
    protected com.is.android.stif.authentication.models.StifUser mUser;
    @Nullable
    @Bindable
    protected com.is.android.billetique.nfc.sav.commons.RefundModelView mRefundItem;
}
