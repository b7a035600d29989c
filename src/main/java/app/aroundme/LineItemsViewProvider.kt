/*
 * Fills the flowLayoutLines row of the detail sheet with one chip per distinct destination of a
 * RideSharingStation. Each chip is an inflated ImageTextItemBinding. Its icon is drawn by
 * LineIconLoader from the line's fields, its thumbnail shows only for lines with routes, and its
 * label is the line name.
 */
package app.aroundme

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.FavoriteResult
import app.feed.items.RideSharingStation
import app.util.parseColor as parseColorOrDefault
import com.calberio.core.util.LineIconLoader
import com.calberio.core.utilities.result.Result
import app.ui.binding4.ImageTextItemBinding
import designres.R
import app.bottombar.NavFragment

class LineItemsViewProvider : ItemBinder<RideSharingStation> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: RideSharingStation,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        val inflater = LayoutInflater.from(activity)

        // Emptied before the loop so that a rebind replaces the chips rather than adding a second
        // set.
        view.flowLayoutLines.removeAllViews()

        // distinctBy keeps only the first line for each destination, so lines to A, A and B give
        // two chips: A from the first line, and B.
        item.lines
            .distinctBy { it.destination }
            .forEach { line ->
                val lineView = ImageTextItemBinding.inflate(inflater)
                val flowLayoutLines = view.flowLayoutLines
                val lineIconLoader = LineIconLoader.getInstance()
                val context = lineView.container.context
                val lineId = line.lineId
                val direction = line.direction
                val shortName = line.shortName
                val paramInt3 = parseColorOrDefault(line.number, R.color.default_line_color)
                val paramInt4 = parseColorOrDefault(line.operatorName, R.color.default_line_color)
                val destination = line.destination
                val lineIcon = lineView.icon

                lineIconLoader.loadIntoImageView(
                    context, lineId, direction, shortName, paramInt3, paramInt4, destination,
                    lineIcon
                )

                lineView.thumbnail.visibility = if (line.hasRoutes()) View.VISIBLE else View.GONE
                // When getColor returns null, the thumbnail keeps whatever image the inflated
                // layout gave it.
                line.getColor()?.let {
                    lineView.thumbnail.setImageResource(it)
                }

                lineView.label.text = line.name

                flowLayoutLines.addView(lineView.root)
            }

    }

}
