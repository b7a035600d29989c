/*
 * Pushes the fields of a SavGenericInfoView into the views of the info bloc layout. The
 * constructor locates ten views by slot, hands the typed ones to the parent, clears their tags and
 * forces a first binding. Setting info raises a dirty bit and asks for a rebind. executeBindings
 * later takes and clears the dirty bits under the object's lock, reads the model once and writes
 * text, drawables, the click listener and visibilities. Only bits 0x1 (info changed) and 0x2
 * (everything invalid) decide whether the views are written.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;

public class ElneZaBlocBindingImpl extends ElneZaBlocBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without binding expressions are found by id, into slots 7 to 9; the others
        // fill slots 0 to 6 through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.guideline_start, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set so the binding reports pending work even before invalidateAll in
     * the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ElneZaBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the size of the slot array mapBindings fills, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ElneZaBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange is never given anything to track; slot 1 is the
        // title, 2 the image, 3 the status icon, 4 the header, 5 the message and 6 the action
        // button.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags used to find the views are cleared here; setRootTag then ties the root view to this
        // binding.
        this.header.setTag(null);
        this.imageView.setTag(null);
        this.infoAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.statusIcon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees all views in place; with info still null, every
        // optional view ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which also drops a pending 0x1, since 0x2 alone
                // already makes executeBindings rewrite every view.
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
        // Only the info variable is known here; for any other id nothing changes and false is
        // returned so the caller can tell it was ignored.
        if (BR.info == variableId) {
            setInfo((com.is.android.billetique.nfc.sav.commons.SavGenericInfoView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.is.android.billetique.nfc.sav.commons.SavGenericInfoView Info) {
        // The field is written before the flag so a rebind that runs after the flag is set reads
        // the new model; requestRebind schedules the work rather than doing it now.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so a setInfo call racing with this pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoButtonTextInfoAction = null;
        com.is.android.billetique.nfc.sav.commons.SavGenericInfoView info = mInfo;
        android.view.View.OnClickListener infoButtonCallback = null;
        android.graphics.drawable.Drawable infoIcon = null;
        java.lang.String infoDescription = null;
        int infoButtonVisibleInfoActionAndroidViewViewVISIBLEInfoActionAndroidViewViewGONE = 0;
        boolean infoHasButton = false;
        android.graphics.drawable.Drawable infoIconOverlay = null;
        boolean infoIconOverlayNull = false;
        boolean infoShowDescription = false;
        java.lang.String infoTitle = null;
        boolean infoHasTitle = false;
        boolean infoHasHeader = false;
        java.lang.String infoHeader = null;
        int infoIconOverlayNullVISIBLEGONE = 0;
        int infoShowDescriptionVISIBLEGONE = 0;
        int infoHasTitleVISIBLEGONE = 0;
        int infoHasHeaderVISIBLEGONE = 0;
        com.is.android.billetique.nfc.sav.commons.SavButton infoButton = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // When info is null every local keeps its default: null texts and drawables and false
            // flags, so each later ternary picks GONE, and statusIcon is GONE because the overlay
            // is null.
            if (info != null) {
                // read info.icon
                infoIcon = info.getIcon();
                // read info.button
                infoButton = info.getButton();
                // read info.description
                infoDescription = info.getDescription();
                // read info.header
                infoHeader = info.getHeader();
                // read info.title
                infoTitle = info.getTitle();
                // read info.hasButton
                infoHasButton = info.getHasButton();
                // read info.iconOverlay
                infoIconOverlay = info.getIconOverlay();
                // read info.showDescription
                infoShowDescription = info.getShowDescription();
                // read info.hasTitle
                infoHasTitle = info.getHasTitle();
                // read info.hasHeader
                infoHasHeader = info.getHasHeader();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoHasButton) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoShowDescription) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoHasTitle) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoHasHeader) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read info.button?.getButtonText(getRoot().getContext())
            infoButtonTextInfoAction = (((infoButton) != null) ? infoButton.getButtonText(getRoot().getContext()) : null);
            // read info.button?.callback
            infoButtonCallback = (((infoButton) != null) ? infoButton.getCallback() : null);
            // read info.hasButton ? View.VISIBLE : View.GONE
            infoButtonVisibleInfoActionAndroidViewViewVISIBLEInfoActionAndroidViewViewGONE = ((infoHasButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read info.iconOverlay == null
            infoIconOverlayNull = (infoIconOverlay) == (null);
            // read info.showDescription ? View.VISIBLE : View.GONE
            infoShowDescriptionVISIBLEGONE = ((infoShowDescription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read info.hasTitle ? View.VISIBLE : View.GONE
            infoHasTitleVISIBLEGONE = ((infoHasTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read info.hasHeader ? View.VISIBLE : View.GONE
            infoHasHeaderVISIBLEGONE = ((infoHasHeader) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The button text, callback and all visibilities above come from these locals; for
            // example hasButton false gives infoAction GONE, and a null button gives no text and a
            // null listener.
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoIconOverlayNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read info.iconOverlay == null ? View.GONE : View.VISIBLE
            infoIconOverlayNullVISIBLEGONE = ((infoIconOverlayNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Every view is rewritten together whenever 0x1 or 0x2 is set; there is no finer per-field
        // check.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, infoHeader);
            this.header.setVisibility(infoHasHeaderVISIBLEGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, infoIcon);
            this.infoAction.setOnClickListener(infoButtonCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoAction, infoButtonTextInfoAction);
            this.infoAction.setVisibility(infoButtonVisibleInfoActionAndroidViewViewVISIBLEInfoActionAndroidViewViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, infoDescription);
            this.message.setVisibility(infoShowDescriptionVISIBLEGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, infoIconOverlay);
            // statusIcon shows only when an overlay drawable exists: a null overlay gives GONE,
            // any drawable gives VISIBLE.
            this.statusIcon.setVisibility(infoIconOverlayNullVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoTitle);
            this.title.setVisibility(infoHasTitleVISIBLEGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty; only setInfo and
        // invalidateAll do.
        return false;
    }
}
