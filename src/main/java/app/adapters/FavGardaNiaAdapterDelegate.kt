/*
 * Adapts favorite-line items into RecyclerView rows rendered with Jetpack Compose. The delegate
 * claims every FavoriteLineItem, creates a full-width ComposeView for each holder, and on each
 * bind replaces that view's content with the themed FavoriteGardaNia composable. A click on the
 * row opens LineDetailFragment for the item's line, using the activity passed to the constructor.
 */
package app.adapters

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.linedetail.LineDetailFragment
import app.providers.DisruptionListItem
import app.providers.FavoriteLineItem
import app.theme2.AppTheme
import com.`is`.android.views.MainCalbeRio
import disruptions.component.FavoriteGardaNia

class FavGardaNiaAdapterDelegate(
    private val activity: FragmentActivity
) : AbsListItemAdapterDelegate<FavoriteLineItem, DisruptionListItem, FavGardaNiaAdapterDelegate.FavGardaNiaHolder>() {

    override fun isForViewType(
        item: DisruptionListItem,
        items: MutableList<DisruptionListItem>,
        position: Int
    ): Boolean = item is FavoriteLineItem

    override fun onCreateViewHolder(parent: ViewGroup): FavGardaNiaHolder {
        val composeView = ComposeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // Keeps the composition alive while the row is detached and recycled; it is disposed
            // only when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        return FavGardaNiaHolder(composeView)
    }

    /**
     * Payloads are ignored, so every bind, partial or full, resets the whole Compose content.
     */
    override fun onBindViewHolder(item: FavoriteLineItem, viewHolder: FavGardaNiaHolder, list: MutableList<Any>) = viewHolder.bindView(activity, item)

    class FavGardaNiaHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

        internal companion object {
            @Composable
            fun renderLine(item: FavoriteLineItem, activity: FragmentActivity) {
                AppTheme {
                    renderDisruptions(item, activity)
                }
            }

            @Composable
            private fun renderDisruptions(item: FavoriteLineItem, activity: FragmentActivity) {
                // Keyed on activity and item, so the same click lambda is reused across
                // recompositions until either of them changes.
                val onClick = remember(activity, item) { { openDisruptionsDetail(activity, item) } }
                FavoriteGardaNia(item = item, onClick = onClick)
            }

            private fun openDisruptionsDetail(activity: FragmentActivity, item: FavoriteLineItem) {
                // The activity must be a MainCalbeRio, or this cast throws ClassCastException
                // when the row is clicked.
                LineDetailFragment.launch(activity as MainCalbeRio, item.line, null, 2, current = item.current)
            }
        }

        fun bindView(activity: FragmentActivity, item: FavoriteLineItem) {
            // Each call replaces the previous content, so a recycled holder shows only the latest
            // item.
            composeView.setContent {
                renderLine(item, activity)
            }
        }
    }
}
