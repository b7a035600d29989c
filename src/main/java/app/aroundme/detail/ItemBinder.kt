package app.aroundme.detail

import androidx.fragment.app.FragmentActivity
import app.bottombar.NavFragment
import app.feed.items.FavoriteResult
import com.calberio.core.utilities.result.Result

/**
 * One implementation per item type is held in AroundMeDetailViewProviderContainer. The favorite
 * callbacks are suspend functions returning Result, so they must be called from a coroutine, and
 * either may be null.
 */
internal interface ItemBinder<T> {
    /**
     * Default binding of bottom part of bottom drag to display info about T item.
     *
     * @param activity Activity of context
     * @param fragment current visible fragment
     * @param view default view
     * @param item item to display, T type
     * @param onAddAsFavorite callback for favorite selection
     * @param onRemoveFromFavorites callback for favorite removal
     */
    fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewProviderViewBinding,
        item: T,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)? = null,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)? = null
    )
}
