/*
 * Binds one route result to its views: departure and arrival times, the fare label line and the
 * walking time. Setting the route or invalidating sets bits in mDirtyFlags under a lock and asks
 * for a rebind. executeBindings later takes a snapshot of those bits and clears them. If either
 * the route bit or the full-refresh bit is set, it reads the route once and pushes its values to
 * the views through the result binding adapters. The remaining views are only looked up and handed
 * to the base class.
 */
package com.calberio.route.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.route.BR;
import com.calberio.route.R;

public class ResultItemBindingImpl extends ResultItemBinding {

    /**
     * No included layouts are passed to mapBindings; the disruptions card is instead bound from
     * its plain view in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 27-entry bindings array; slots 0 to 4 are not
        // listed here and belong to the root and the four views this binding writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.disruptions_card, 5);
        sViewsWithIds.put(R.id.startEnd, 6);
        sViewsWithIds.put(R.id.steps, 7);
        sViewsWithIds.put(R.id.arrow, 8);
        sViewsWithIds.put(R.id.priceDescription, 9);
        sViewsWithIds.put(R.id.priceValue, 10);
        sViewsWithIds.put(R.id.hourDurationValue, 11);
        sViewsWithIds.put(R.id.hourDurationDescription, 12);
        sViewsWithIds.put(R.id.minuteDurationValue, 13);
        sViewsWithIds.put(R.id.minuteDurationDescription, 14);
        sViewsWithIds.put(R.id.durationBarrier, 15);
        sViewsWithIds.put(R.id.walkIcon, 16);
        sViewsWithIds.put(R.id.walkDurationGroup, 17);
        sViewsWithIds.put(R.id.distanceIcon, 18);
        sViewsWithIds.put(R.id.distance, 19);
        sViewsWithIds.put(R.id.co2Icon, 20);
        sViewsWithIds.put(R.id.co2, 21);
        sViewsWithIds.put(R.id.realtimeBarrier, 22);
        sViewsWithIds.put(R.id.realTimePrefix, 23);
        sViewsWithIds.put(R.id.realtime, 24);
        sViewsWithIds.put(R.id.bottomBarrier, 25);
        sViewsWithIds.put(R.id.spacer, 26);
    }

    public ResultItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 27 covers slots 0 through 26, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type in the base class's parameter order; slot 5 becomes a
        // nested disruptions binding when present and null otherwise, and the 0 is the number of
        // observed fields, since the route object is not observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , bindings[5] != null ? com.calberio.route.databinding.ResultItemDisruptionsBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (com.calberio.core.ui.transport.UpcomingDepartureView) bindings[24]
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (org.apmem.tools.layouts.FlowLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[16]
            );
        // Clears the tags on the root and on the four views written in executeBindings, after the
        // lookup has used them.
        this.enDate.setTag(null);
        this.promoDescription.setTag(null);
        this.resultRoot.setTag(null);
        this.startDate.setTag(null);
        this.walkDuration.setTag(null);
        setRootTag(root);
        // Forces a first full binding, replacing the all-ones starting value of mDirtyFlags with
        // the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending route bit, which does no harm
                // because 0x2 alone passes the 0x3 test in executeBindings and rereads mData.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means executeBindings has not yet consumed the last change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the data variable is known here; any other id returns false and changes nothing,
        // while a value of the wrong type for data fails at the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.calberio.route.data.journey.model.JourneyItem.Result.Route) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route Data) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // route.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during binding sets a fresh bit
        // and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.route.data.journey.model.JourneyItem.Result.Route data = mData;
        java.util.Date dataDepartureDatetime = null;
        java.lang.String dataFareLabels = null;
        java.util.Date dataArrivalDatetime = null;
        int dataFareLabelsLengthIntIsEmpty = 0;
        int dataTotalTimeWalker = 0;
        int promoDescriptionAndroidViewVisibilityViewGONEViewVISIBLE = 0;

        // 0x3 is the route bit or the full-refresh bit; with a null route every value keeps its
        // default: null dates, null fare labels and a walking time of 0.
        if ((dirtyFlags & 0x3L) != 0) {


                if (data != null) {
                    // read data.departureDatetime
                    dataDepartureDatetime = data.getDepartureDatetime();
                    // read data.fareLabels
                    dataFareLabels = data.getFareLabels();
                    // read data.arrivalDatetime
                    dataArrivalDatetime = data.getArrivalDatetime();
                    // read data.totalTimeWalker
                    dataTotalTimeWalker = data.getTotalTimeWalker();
                }


                // read (data.fareLabels != null ? data.fareLabels.length() : 0)
                dataFareLabelsLengthIntIsEmpty = ((dataFareLabels != null) ? (dataFareLabels.length()) : (0));
                // read (data.fareLabels != null ? data.fareLabels.length() : 0) == 0
                boolean dataFareLabelsLengthIntIsEmptyBoolean = (dataFareLabelsLengthIntIsEmpty) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataFareLabelsLengthIntIsEmptyBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (data.fareLabels != null ? data.fareLabels.length() : 0) == 0 ? View.GONE : View.VISIBLE
                promoDescriptionAndroidViewVisibilityViewGONEViewVISIBLE = ((dataFareLabelsLengthIntIsEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Arrival time goes to enDate and departure time to startDate through the result
            // adapters, each given a date that may be null.
            com.calberio.route.ui.result.ResultDatabindingAdapters.endDateTime(this.enDate, dataArrivalDatetime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoDescription, dataFareLabels);
            // Fare labels of null or "" give length 0 and hide the line with GONE so it takes no
            // space; "Zone 1-2" gives length 8 and shows it.
            this.promoDescription.setVisibility(promoDescriptionAndroidViewVisibilityViewGONEViewVISIBLE);
            com.calberio.route.ui.result.ResultDatabindingAdapters.startDateTime(this.startDate, dataDepartureDatetime);
            // The walk duration view receives the route's total walker time as an int, 0 when no
            // route is set.
            com.calberio.route.ui.result.ResultDatabindingAdapters.routeFullDurationTime(this.walkDuration, dataTotalTimeWalker);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): android.view.View.VISIBLE
        flag 3 (0x8L): android.view.View.GONE
    flag mapping end*/
}
