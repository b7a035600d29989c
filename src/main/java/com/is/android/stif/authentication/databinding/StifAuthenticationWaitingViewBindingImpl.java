/*
 * Keeps a dirty-flag word: setText sets bit 0x1, invalidateAll sets 0x2, and each then asks for a
 * rebind. executeBindings later takes and clears the flags under the lock, and writes mText into
 * the TextView when either bit is set. The TextView at bindings[1] is the only view written; the
 * root FrameLayout is only mapped.
 */
package com.is.android.stif.authentication.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds stif_authentication_waiting_view: the text variable is shown in its one TextView.
 */
public class StifAuthenticationWaitingViewBindingImpl extends StifAuthenticationWaitingViewBinding {

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public StifAuthenticationWaitingViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: the root at 0 and the TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts) null, null));
    }

    private StifAuthenticationWaitingViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags rather than ORing them. Bit 0x2 alone still makes executeBindings
            // rewrite the text, because its mask covers both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, so the text can be set only through setText.
        return false;
    }

    @Override
    public void setText(@Nullable String text) {
        // Assigned before the flag is raised, so the rebind this call requests reads the new
        // value.
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setText that arrives while the text is
            // being written raises a new flag and another rebind, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setText alone the flags are 0x1, and 0x1 & 0x3 is nonzero. After
        // invalidateAll, 0x2 & 0x3 is nonzero too. At 0 nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mText);
        }
    }

    // flag 0 (0x1L): text; flag 1 (0x2L): null
    private long mDirtyFlags = 0xffffffffffffffffL;
}
