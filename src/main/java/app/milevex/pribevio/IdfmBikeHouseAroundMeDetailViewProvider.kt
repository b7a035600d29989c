/*
 * Binds a bike-house item into the around-me detail panel by clearing its flow layout and adding
 * one themed Compose view that shows bikeHouseDetailScreen for the item. Actions raised by that
 * screen are reported as click events from the hosting fragment.
 */
package app.milevex.pribevio

import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.BikeHouse
import app.feed.items.FavoriteResult
import analytics2.onClickEventFromFragment
import app.bottombar.NavFragment
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView

class IdfmBikeHouseAroundMeDetailViewProvider : ItemBinder<BikeHouse> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: BikeHouse,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Clearing first keeps repeated binds from stacking several screens in the same layout.
        view.flowLayoutBlocks.removeAllViews()
        view.flowLayoutBlocks.addView(fragment.themedComposeView {
            bikeHouseDetailScreen(item = item, onAction = {
                it.onClickEventFromFragment(fragment, null)
            })
        })
    }
}
