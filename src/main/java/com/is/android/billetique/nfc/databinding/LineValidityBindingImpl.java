/*
 * Binds one validity row that holds four included sub-layouts (remaining quantity, date range,
 * single date, until date) and shows only the one matching a ContractType mode. Setters store the
 * mode, start, end, today-or-tomorrow flag and quantity, set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits and pushes only the changed values
 * into the included bindings. The four child bindings share this object's lifecycle owner,
 * invalidation and pending state, and each rebind ends by running their own pending bindings.
 */
package com.is.android.billetique.nfc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.BR;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.models.contracts.ContractType;

public class LineValidityBindingImpl extends LineValidityBinding  {

    /**
     * Describes the layout's includes: the root in slot 0 holds four included layouts whose
     * bindings land in slots 1 to 4 of the five-slot array built by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"line_remaining", "line_contract_date", "line_contract_single_date", "line_contract_until_date"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.line_remaining,
                R.layout.line_contract_date,
                R.layout.line_contract_single_date,
                R.layout.line_contract_until_date});
        // No child view is looked up by id, so this stays null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LineValidityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-entry array: index 0 is the
        // root ConstraintLayout and indexes 1 to 4 are the included bindings, in the order given
        // in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LineValidityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per included binding. Each cast takes
        // its child from the slot fixed in sIncludes, so index 1 is the remaining-quantity row
        // even though it is passed last.
        super(bindingComponent, root, 4
            , (com.is.android.billetique.nfc.databinding.LineContractDateBinding) bindings[2]
            , (com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding) bindings[3]
            , (com.is.android.billetique.nfc.databinding.LineContractUntilDateBinding) bindings[4]
            , (com.is.android.billetique.nfc.databinding.LineRemainingBinding) bindings[1]
            );
        // Registering each child as contained lets a change in it reach onFieldChange here.
        setContainedBinding(this.contractLineContractDate);
        setContainedBinding(this.contractLineContractSingleDate);
        setContainedBinding(this.contractLineContractUntilDate);
        setContainedBinding(this.contractLineRemaining);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and calling setRootTag mark these views as bound by this object;
        // invalidateAll then schedules the first full bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x200 is the full-refresh bit and every mask in executeBindings includes it, so the next
        // pass writes every value. Assigning it replaces the all-ones value the field starts with,
        // which keeps the object pending until this first call.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The children are invalidated too, so their own views refresh in the same pass.
        contractLineRemaining.invalidateAll();
        contractLineContractDate.invalidateAll();
        contractLineContractSingleDate.invalidateAll();
        contractLineContractUntilDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own dirty bits are read under the same lock the setters use. The children
        // are then asked in turn, and the first one with pending work ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contractLineRemaining.hasPendingBindings()) {
            return true;
        }
        if (contractLineContractDate.hasPendingBindings()) {
            return true;
        }
        if (contractLineContractSingleDate.hasPendingBindings()) {
            return true;
        }
        if (contractLineContractUntilDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was ignored. A value of the wrong type fails at the cast.
        boolean variableSet = true;
            if (BR.mode == variableId) {
                setMode((com.is.android.billetique.nfc.models.contracts.ContractType) variable);
            }
            else if (BR.start == variableId) {
                setStart((java.lang.String) variable);
            }
            else if (BR.end == variableId) {
                setEnd((java.lang.String) variable);
            }
            else if (BR.todayOrTomorrow == variableId) {
                setTodayOrTomorrow((java.lang.Boolean) variable);
            }
            else if (BR.quantity == variableId) {
                setQuantity((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMode(@Nullable com.is.android.billetique.nfc.models.contracts.ContractType Mode) {
        // Each setter follows the same order: it stores the value and sets its own bit (mode 0x10,
        // start 0x20, end 0x40, todayOrTomorrow 0x80, quantity 0x100). It then notifies observers
        // and requests a rebind, so the bit is set before executeBindings can run and clear it.
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.mode);
        super.requestRebind();
    }
    @Override
    public void setStart(@Nullable java.lang.String Start) {
        this.mStart = Start;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.start);
        super.requestRebind();
    }
    @Override
    public void setEnd(@Nullable java.lang.String End) {
        this.mEnd = End;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.end);
        super.requestRebind();
    }
    @Override
    public void setTodayOrTomorrow(@Nullable java.lang.Boolean TodayOrTomorrow) {
        this.mTodayOrTomorrow = TodayOrTomorrow;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.todayOrTomorrow);
        super.requestRebind();
    }
    @Override
    public void setQuantity(@Nullable java.lang.String Quantity) {
        this.mQuantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.quantity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contractLineRemaining.setLifecycleOwner(lifecycleOwner);
        contractLineContractDate.setLifecycleOwner(lifecycleOwner);
        contractLineContractSingleDate.setLifecycleOwner(lifecycleOwner);
        contractLineContractUntilDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 map to the until-date, date-range, single-date and remaining
        // bindings; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContractLineContractUntilDate((com.is.android.billetique.nfc.databinding.LineContractUntilDateBinding) object, fieldId);
            case 1 :
                return onChangeContractLineContractDate((com.is.android.billetique.nfc.databinding.LineContractDateBinding) object, fieldId);
            case 2 :
                return onChangeContractLineContractSingleDate((com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding) object, fieldId);
            case 3 :
                return onChangeContractLineRemaining((com.is.android.billetique.nfc.databinding.LineRemainingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContractLineContractUntilDate(com.is.android.billetique.nfc.databinding.LineContractUntilDateBinding ContractLineContractUntilDate, int fieldId) {
        // Only a whole-object change (BR._all) of a child marks this binding dirty, using bit 0x1
        // here and 0x2, 0x4 and 0x8 in the three handlers below. Any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractLineContractDate(com.is.android.billetique.nfc.databinding.LineContractDateBinding ContractLineContractDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractLineContractSingleDate(com.is.android.billetique.nfc.databinding.LineContractSingleDateBinding ContractLineContractSingleDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractLineRemaining(com.is.android.billetique.nfc.databinding.LineRemainingBinding ContractLineRemaining, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and reset in one locked step, so a setter called while binding runs
        // marks work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one consistent set of
        // values.
        com.is.android.billetique.nfc.models.contracts.ContractType mode = mMode;
        java.lang.String start = mStart;
        java.lang.String end = mEnd;
        java.lang.Boolean todayOrTomorrow = mTodayOrTomorrow;
        java.lang.String quantity = mQuantity;
        int ContractLineContractDateModeRANGEDATEViewVISIBLEViewGONE = 0;
        int ContractLineContractUntilDateModeUntilDateViewVISIBLEViewGONE = 0;
        int ContractLineContractSingleDateModeSINGLEDATEViewVISIBLEViewGONE = 0;
        int ContractLineRemainingModeQUANTITYViewVISIBLEViewGONE = 0;
        boolean modeRANGEDATE = false;
        boolean modeUNTILDATE = false;
        boolean modeSINGLEDATE = false;
        boolean modeQUANTITY = false;

        // Mask 0x210 means the mode changed (0x10) or a full refresh is due (0x200); only then are
        // the four mode tests and the visibilities worked out.
        if ((dirtyFlags & 0x210L) != 0) {

                    // read MODE == RANGE_DATE
                    modeRANGEDATE = (mode) == (ContractType.RANGE_DATE);
                    // read MODE == UNTIL_DATE
                    modeUNTILDATE = (mode) == (ContractType.UNTIL_DATE);
                    // read MODE == SINGLE_DATE
                    modeSINGLEDATE = (mode) == (ContractType.SINGLE_DATE);
                    // read MODE == QUANTITY
                    modeQUANTITY = (mode) == (ContractType.QUANTITY);
            if((dirtyFlags & 0x210L) != 0) {
                if(modeRANGEDATE) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(modeUNTILDATE) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(modeSINGLEDATE) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(modeQUANTITY) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                // read MODE == UNTIL_DATE ? View.VISIBLE : View.GONE
                ContractLineContractUntilDateModeUntilDateViewVISIBLEViewGONE = ((modeUNTILDATE) ? (View.VISIBLE) : (View.GONE));
                // read MODE == SINGLE_DATE ? View.VISIBLE : View.GONE
                ContractLineContractSingleDateModeSINGLEDATEViewVISIBLEViewGONE = ((modeSINGLEDATE) ? (View.VISIBLE) : (View.GONE));
                // read MODE == QUANTITY ? View.VISIBLE : View.GONE
                ContractLineRemainingModeQUANTITYViewVISIBLEViewGONE = ((modeQUANTITY) ? (View.VISIBLE) : (View.GONE));
                // read MODE == RANGE_DATE ? View.VISIBLE : View.GONE
                ContractLineContractDateModeRANGEDATEViewVISIBLEViewGONE = ((modeRANGEDATE) ? (View.VISIBLE) : (View.GONE));
        }
        // Mode is compared by identity, so a null mode matches none of the four types and every
        // included row is set GONE. With mode SINGLE_DATE, only the single-date row is VISIBLE and
        // the other three are GONE.
        if ((dirtyFlags & 0x210L) != 0) {
            // only the included layout matching the mode is shown
            this.contractLineContractDate.getRoot().setVisibility(ContractLineContractDateModeRANGEDATEViewVISIBLEViewGONE);
            this.contractLineContractSingleDate.getRoot().setVisibility(ContractLineContractSingleDateModeSINGLEDATEViewVISIBLEViewGONE);
            this.contractLineContractUntilDate.getRoot().setVisibility(ContractLineContractUntilDateModeUntilDateViewVISIBLEViewGONE);
            this.contractLineRemaining.getRoot().setVisibility(ContractLineRemainingModeQUANTITYViewVISIBLEViewGONE);
        }
        // Mask 0x240 means the end changed or a full refresh is due; the end string goes only to
        // the date-range row.
        if ((dirtyFlags & 0x240L) != 0) {
            this.contractLineContractDate.setEndDate(end);
        }
        // Mask 0x220: the same start string feeds both the range row's start date and the
        // single-date row's date, so it appears in whichever of those two rows is visible.
        if ((dirtyFlags & 0x220L) != 0) {
            this.contractLineContractDate.setStartDate(start);
            this.contractLineContractSingleDate.setDate(start);
        }
        // Mask 0x280 means the today-or-tomorrow flag changed or a full refresh is due; it is used
        // only by the single-date row.
        if ((dirtyFlags & 0x280L) != 0) {
            this.contractLineContractSingleDate.setTodayOrTomorrow(todayOrTomorrow);
        }
        // Mask 0x300 means the quantity changed or a full refresh is due; it is shown as the
        // remaining count.
        if ((dirtyFlags & 0x300L) != 0) {
            this.contractLineRemaining.setRemaining(quantity);
        }
        // The children run their pending bindings only after the new values have been pushed, so
        // the visible row shows them within this same pass.
        executeBindingsOn(contractLineRemaining);
        executeBindingsOn(contractLineContractDate);
        executeBindingsOn(contractLineContractSingleDate);
        executeBindingsOn(contractLineContractUntilDate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
