/*
 * Binds a RideSharingAd into the detail sheet. It refills the flowLayoutBlocks container with the
 * views that DetailViewBinder.addItems builds from the ad card's dalveZo, using the activity's
 * layout inflater.
 */
package app.aroundme

import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.FavoriteResult
import app.feed.items.RideSharingAd
import com.calberio.core.utilities.result.Result
import detailview.DetailViewBinder
import app.bottombar.NavFragment

class AlternativeLineChipsViewProvider : ItemBinder<RideSharingAd> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: RideSharingAd,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Cleared first so that a repeated bind replaces the earlier blocks instead of appending a
        // second set after them.
        view.flowLayoutBlocks.removeAllViews()

        val dalveZo = item.card.dalveZo
        val flowLayoutBlocks = view.flowLayoutBlocks
        val layoutInflater = activity.getLayoutInflater()
        DetailViewBinder.addItems(dalveZo, flowLayoutBlocks, layoutInflater)
    }

}
