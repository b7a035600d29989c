/*
 * Writes an OnBoardingItem into the onboarding page: title, description, icon drawable, and the
 * visibility of the title and of the card image. The item has no observable fields, so only
 * setOnBoardingItem (bit 0x1) or invalidateAll (bit 0x2) schedule work. executeBindings then reads
 * every item property in one step and applies all five view updates together. A null item leaves
 * every value at its default, so both toggled views become GONE and the title and description
 * receive 0.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class StifTicketingOnboardingItemFragmentBindingImpl extends StifTicketingOnboardingItemFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist on this page.
        sIncludes = null;
        // Guidelines and the decoration image have ids but no expressions, so they are found by id
        // into slots 5 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rightGuideLine, 5);
        sViewsWithIds.put(R.id.leftGuideLine, 6);
        sViewsWithIds.put(R.id.topGuideLine, 7);
        sViewsWithIds.put(R.id.imageDecoration, 8);
        sViewsWithIds.put(R.id.textContainerGuideline, 9);
    }
    /**
     * -1L marks everything dirty until the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StifTicketingOnboardingItemFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: root 0, bound views 1 to 4, id-only views 5 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StifTicketingOnboardingItemFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: nothing on the item is watched for changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Clears the lookup tags left on the bound views after mapBindings has used them.
        this.imageCard.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.onboardingDemoDescription.setTag(null);
        this.onboardingDemoIcon.setTag(null);
        this.onboardingDemoTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls within the 0x3 test in executeBindings, so the next pass rewrites
                // every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only onBoardingItem is accepted; any other id returns false.
        if (BR.onBoardingItem == variableId) {
            setOnBoardingItem((com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnBoardingItem(@Nullable com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingItem OnBoardingItem) {
        // Bit 0x1 also falls within the 0x3 test, so a new item rewrites all five view properties.
        this.mOnBoardingItem = OnBoardingItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onBoardingItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, there is never a field change to handle, so this returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter call made during the pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewVISIBLEViewGONEComAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPassViewVISIBLEViewGONE6 = 0;
        com.is.android.billetique.nfc.ticketing.onboarding.OnBoardingItem onBoardingItem = mOnBoardingItem;
        int comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemTitle2 = 0;
        int viewVISIBLEViewGONEViewGONEViewVISIBLEViewGONE7 = 0;
        int comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemDescription4 = 0;
        java.lang.Boolean comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle3 = null;
        boolean comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle = false;
        android.graphics.drawable.Drawable comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemDrawableGetRootGetContext5 = null;
        boolean comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPass = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example with a null item: title and description stay 0, showTitle stays null,
                // the drawable stays null and showAltetroPass stays false.
                if (onBoardingItem != null) {
                    // read onBoardingItem.title
                    comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemTitle2 = onBoardingItem.getTitle();
                    // read onBoardingItem.showTitle
                    comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle3 = onBoardingItem.getShowTitle();
                    // read onBoardingItem.getDrawable(getRoot().getContext())
                    comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemDrawableGetRootGetContext5 = onBoardingItem.getDrawable(getRoot().getContext());
                    // read onBoardingItem.showAltetroPass
                    comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPass = onBoardingItem.isShowAltetroPass();
                    // read onBoardingItem.description
                    comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemDescription4 = onBoardingItem.getDescription();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPass) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read onBoardingItem.showTitle.safeUnbox()
                comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle = androidx.databinding.ViewDataBinding.safeUnbox(comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle3);
                // read onBoardingItem.showAltetroPass ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONEComAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPassViewVISIBLEViewGONE6 = ((comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPass) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if(comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read onBoardingItem.showTitle ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONEViewGONEViewVISIBLEViewGONE7 = ((comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageCard.setVisibility(viewVISIBLEViewGONEComAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemShowAltetroPassViewVISIBLEViewGONE6);
            // The description is handed to the adapter as an int, not as resolved text.
            com.is.android.billetique.nfc.ticketing.onboarding.OnboardingDataBindingAdapters.bindOnboardingDescription(this.onboardingDemoDescription, comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemDescription4);
            // Applies the drawable the item built from the root view's context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.onboardingDemoIcon, comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemDrawableGetRootGetContext5);
            // The int title goes through TextView.setText(int), which resolves it as a string
            // resource id.
            this.onboardingDemoTitle.setText(comAndroidIsBilletiqueNfcTicketingOnboardingOnBoardingItemTitle2);

            // GONE removes the title from layout, letting the constraints around it collapse.
            this.onboardingDemoTitle.setVisibility(viewVISIBLEViewGONEViewGONEViewVISIBLEViewGONE7);
        }
    }
}
