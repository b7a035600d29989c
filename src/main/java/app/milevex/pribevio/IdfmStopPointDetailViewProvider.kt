/*
 * Shows a point of sale's details as bullet-list rows in the panel's flow layout. The item's
 * hours, ventes and sav collections each become one titled row with its own icon, in that fixed
 * order. Empty collections are skipped, and the panel's previous blocks are cleared before the new
 * rows are inflated.
 */
package app.milevex.pribevio

import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import com.calberio.core.utilities.result.Result
import detailview.DetailViewBinder
import detailview.DetailViewInfo
import app.feed.items.FavoriteResult
import items.PointOfSale
import resources.IconResources
import resources.StringResources
import text.TextValue

class IdfmStopPointDetailViewProvider : ItemBinder<PointOfSale> {
    override fun add(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: PointOfSale,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Clearing first keeps only the current item's rows when the same binding is reused.
        view.flowLayoutBlocks.removeAllViews()
        val info = item.createRows()
        DetailViewBinder.addItems(info, view.flowLayoutBlocks, activity.layoutInflater)
    }

    /**
     * This member extension builds at most three rows. For example, a point with empty hours and
     * ventes but a non-empty sav yields a single after-sales row. With all three empty, the result
     * is an empty list.
     */
    fun PointOfSale.createRows(): MutableList<DetailViewInfo.DetailItem.BulletList> {
        val rows = mutableListOf<DetailViewInfo.DetailItem.BulletList>()
        if (hours.isNotEmpty()) {

            DetailViewInfo.DetailItem.BulletList(
                rowTitle = TextValue(StringResources.hoursTitle),
                rowIconResId = IconResources.hoursIcon,
                rowData = hours
            ).also { rows.add(it) }
        }

        if (ventes.isNotEmpty()) {
            DetailViewInfo.DetailItem.BulletList(
                rowTitle = TextValue(StringResources.salesTitle),
                rowIconResId = IconResources.salesIcon,
                rowData = ventes
            ).also { rows.add(it) }
        }

        if (sav.isNotEmpty()) {
            DetailViewInfo.DetailItem.BulletList(
                rowTitle = TextValue(StringResources.afterSalesTitle),
                rowIconResId = IconResources.afterSalesIcon,
                rowData = sav
            ).also { rows.add(it) }
        }

        // The returned list is mutable, but callers here only pass it on to the binder.
        return rows
    }
}
