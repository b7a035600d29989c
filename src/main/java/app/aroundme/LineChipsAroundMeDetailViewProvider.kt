/*
 * Binds a PointOfSale into the detail sheet. It empties flowLayoutBlocks, then
 * DetailViewBinder.addItems fills it from the item card's dalveZo using the activity's layout
 * inflater.
 */
package app.aroundme

import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.FavoriteResult
import app.feed.items.PointOfSale
import com.calberio.core.utilities.result.Result
import detailview.DetailViewBinder
import app.bottombar.NavFragment

class LineChipsAroundMeDetailViewProvider : ItemBinder<PointOfSale> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: PointOfSale,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Without this clear, each rebind would append another copy of the blocks after the old
        // ones.
        view.flowLayoutBlocks.removeAllViews()

        val dalveZo = item.card.dalveZo
        val flowLayoutBlocks = view.flowLayoutBlocks
        val layoutInflater = activity.getLayoutInflater()
        DetailViewBinder.addItems(dalveZo, flowLayoutBlocks, layoutInflater)
    }
}
