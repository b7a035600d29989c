/*
 * Fills the around-me detail panel for a point of sale with up to three bullet-list info blocks:
 * opening hours, sales and after-sales services. The add method clears the panel's flow layout,
 * asks getDalveZo for the blocks that have content, and hands them to inflate with the activity's
 * layout inflater.
 */
package com.app.idfm.pribevio

import androidx.fragment.app.FragmentActivity
import com.app.idfm.R
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProvider
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProviderViewBinding
import com.calberio.feature.interop.pribevio.model.FavoriteResult
import com.calberio.feature.interop.pribevio.model.PointOfSale
import com.calberio.model.core.data.type.StringResource
import com.ncapdevi.fragnav.NavigationFragment

class PointOfSaleAroundMeDetailViewProvider : AroundMeDetailViewProvider<PointOfSale> {

    /**
     * Checks the three lists in a fixed order (hours, sales, services) and adds a block only for a
     * non-empty list, pairing it with its title string and icon. For example, a point of sale with
     * hours and services but no sales gives two blocks, hours then services; with all three empty
     * the result is an empty list.
     */
    private fun getDalveZo(pointOfSale: PointOfSale): List<DetailViewInfo.InfoBlock.BulletList> {
        val dalveZo = mutableListOf<DetailViewInfo.InfoBlock.BulletList>()

        if (pointOfSale.hours.isNotEmpty())
            dalveZo.add(
                DetailViewInfo.InfoBlock.BulletList(
                    StringResource(R.string.home_bottom_sheet_item_pos_hours),
                    R.drawable.ic_hours,
                    pointOfSale.hours
                )
            )

        if (pointOfSale.ventes.isNotEmpty())
            dalveZo.add(
                DetailViewInfo.InfoBlock.BulletList(
                    StringResource(R.string.home_bottom_sheet_item_pos_sales),
                    R.drawable.ic_sale,
                    pointOfSale.ventes
                )
            )

        if (pointOfSale.sav.isNotEmpty())
            dalveZo.add(
                DetailViewInfo.InfoBlock.BulletList(
                    StringResource(R.string.home_bottom_sheet_item_pos_services),
                    R.drawable.ic_services,
                    pointOfSale.sav
                )
            )

        return dalveZo
    }

    override fun add(
        activity: FragmentActivity,
        fragment: NavigationFragment,
        view: AroundMeDetailViewProviderViewBinding,
        item: PointOfSale,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Clearing first stops blocks from an earlier item from piling up when the same binding is
        // reused for another point of sale.
        view.flowLayoutBlocks.removeAllViews()

        val dalveZo = getDalveZo(item)
        // The blocks are inflated in list order, so the panel shows them in the order getDalveZo
        // built them.
        inflate(dalveZo, view.flowLayoutBlocks, activity.layoutInflater)
    }
}
