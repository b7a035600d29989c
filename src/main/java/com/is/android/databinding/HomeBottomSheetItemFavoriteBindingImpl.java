/*
 * Binds a favorite-place row in the home bottom sheet to a Favorite, filling an icon, a title, a
 * description and a "more" button. The button's visibility and content description depend on the
 * item. setData stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings consumes either bit and refreshes every view from the current Favorite. There
 * are no includes or id map: all five views are tagged and found by mapBindings.
 */
package com.is.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.instantbase.model.poi.POI;
import com.is.android.BR;
import com.is.android.views.home.bottomsheet.adapter.Favorite;

public class HomeBottomSheetItemFavoriteBindingImpl extends HomeBottomSheetItemFavoriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeBottomSheetItemFavoriteBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are: 0 container root, 1 icon, 2 title, 3 description, 4 more button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeBottomSheetItemFavoriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            );
        this.appCompatImageView.setTag(null);
        this.itemContainer.setTag(null);
        this.itemHomeFavoriteFromDescription.setTag(null);
        this.itemHomeFavoriteFromTitle.setTag(null);
        this.more.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so one full pass runs even before setData,
                // leaving views in their null-data state.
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
        // Only BR.data is accepted, and any other id returns false so the caller knows this layout
        // does not use it.
        if (BR.data == variableId) {
            setData((Favorite) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Favorite Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setData arriving during the pass sets new bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataIcon = 0;
        java.lang.String dataAccessibilityDescription = null;
        java.lang.String dataTitle = null;
        POI dataPoi = null;
        int moreVisibleJavaLangObjectNullView8View0 = 0;
        java.lang.String moreNumberTransDataTitle = null;
        com.is.android.views.home.bottomsheet.adapter.Favorite data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the title stays null, the icon 0 and the poi null, so the more
                // button is hidden and setImageViewResource receives 0.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.poi
                    dataPoi = data.getPoi();
                    // read data.accessibilityDescription
                    dataAccessibilityDescription = data.getAccessibilityDescription();
                    // read data.icon
                    dataIcon = data.getIcon();
                }


                // read com.calberio.core.R.string.favorite_places_options
                moreNumberTransDataTitle = more.getResources().getString(com.calberio.core.R.string.favorite_places_options, dataTitle);


                // Records in the local flags whether a poi was present (0x8) or absent (0x4); the
                // visibility below comes from the same test.
                if((dirtyFlags & 0x3L) != 0) {
                    if((dataPoi) != (null)) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read data.poi == null ? View.GONE : View.VISIBLE
                moreVisibleJavaLangObjectNullView8View0 = ((dataPoi) == (null)) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuDataBindingAdapter.setImageViewResource(this.appCompatImageView, dataIcon);
            // Both adapters receive the whole Favorite, null included, and decide the text
            // themselves.
            com.is.android.views.home.bottomsheet.adapter.HomeDataBindingAdapters.favoriteDescription(this.itemHomeFavoriteFromDescription, data);
            com.is.android.views.home.bottomsheet.adapter.HomeDataBindingAdapters.favoriteTitle(this.itemHomeFavoriteFromTitle, data);
            this.more.setVisibility(moreVisibleJavaLangObjectNullView8View0);
            // On builds below SDK level 4 the two content descriptions are left untouched while
            // the other views still update.
            if (getBuildSdkInt() >= 4) {
                this.itemContainer.setContentDescription(dataAccessibilityDescription);
                this.more.setContentDescription(moreNumberTransDataTitle);
            }
        }
    }
}
