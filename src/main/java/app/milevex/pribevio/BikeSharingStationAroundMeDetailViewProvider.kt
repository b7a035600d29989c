/*
 * Shows a bike sharing station in the around-me detail container by hosting a themed Compose view
 * that draws BikeDetailView for the item and fragment.
 */
package app.milevex.pribevio

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import app.feed.items.BikeSharingStation
import app.feed.items.FavoriteResult
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView

class BikeSharingStationAroundMeDetailViewProvider : ItemBinder<BikeSharingStation> {

    /**
     * A thin composable wrapper that gives the themed host's content lambda a single entry point.
     */
    @Composable
    private fun BikeSharingStationContent(
        fragment: NavFragment,
        item: BikeSharingStation
    ) {
        BikeDetailView(fragment, item)
    }

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: BikeSharingStation,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Clearing the container first means a rebind replaces the previous item's Compose view
        // instead of stacking a second one on top of it.
        view.root.removeAllViews()
        view.root.addView(fragment.themedComposeView { BikeSharingStationContent(fragment, item) })
    }
}
