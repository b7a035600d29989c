package app.aroundme

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.FavoriteResult
import app.feed.items.PointOfInterestItem
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import transit.schedule.FountainKind
import fountain.FoutainDetailsScreen as FountainDetailsScreen
import app.bottombar.NavFragment
import app.proximity.toRecord

/**
 * Default ItemBinder for PointOfInterestItem (generic POIs).
 * Uses conditional display logic: only shows "add as favorite" for non-water locations.
 * Water locations will show a Compose view instead of the favorite button.
 */
class DefaultPointOfInterestAroundMeDetailViewProvider :
    ItemBinder<PointOfInterestItem> {

    companion object {
        /**
         * Kinds that switch this binder to the fountain screen instead of the favorite button. The
         * getter builds a new list on every access.
         */
        val waterTypes: List<FountainKind>
            get() = listOf(
                FountainKind.SPARKLING_WATER,
                FountainKind.STILL_WATER,
                FountainKind.WATER_SHOP
            )
    }

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: PointOfInterestItem,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Conditional logic: water vs generic POI
        val isWaterPoint = waterTypes.contains(item.subCategory.kind)

        // Water points get only the appended fountain screen. The favorite button keeps whatever
        // visibility the layout already gives it.
        if (isWaterPoint) {
            // Water location: display Compose FountainDetailsScreen
            view.flowLayoutBlocks.addView(
                fragment.themedComposeView {
                    FountainDetailsScreen(item.toRecord())
                }
            )
        } else {
            // Generic POI: show standard "add as favorite" button
            view.addAsAFavoriteButton.visibility = View.VISIBLE
            val isAFavorite = item.isAFavorite
            val lifecycleScope = fragment.lifecycleScope
            // Non-water items require both favorite callbacks; a null one throws here.
            view.setFavorite(
                isAFavorite,
                onAddAsFavorite!!,
                onRemoveFromFavorites!!,
                lifecycleScope = lifecycleScope
            )
        }
    }
}
