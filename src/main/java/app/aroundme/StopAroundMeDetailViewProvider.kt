/*
 * Binds a StopArea into the detail sheet. One icon chip per distinct destination is added to
 * flowLayoutLines, then the card's click behaviour is set by whether the stop area has a
 * primaryAction. Without one, a tap on the card opens the stop details through StopNavigator; with
 * one, the card is made inert and the inner constraintLayout takes the touches.
 */
package app.aroundme

import analytics.FeedbackTracker
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.FavoriteResult
import app.feed.items.StopArea
import app.util.parseColor as parseColorOrDefault
import com.calberio.core.util.LineIconLoader
import com.calberio.core.utilities.result.Result
import app.ui.binding4.ImageItemBinding
import designres.R
import app.location.FusedLocationClient
import app.bottombar.NavFragment
import app.journey3.StopNavigator

class StopAroundMeDetailViewProvider(
    val fusedLocationClient: FusedLocationClient,
    val tagManager: FeedbackTracker,
    val pellaBexNavigationHelper: StopNavigator
) : ItemBinder<StopArea> {

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: StopArea,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        val layoutInflater = LayoutInflater.from(view.cardView.getContext())
        // Cleared so that rebinding replaces the chips. The loop below keeps one line per
        // destination and shows the thumbnail only for lines with routes.
        view.flowLayoutLines.removeAllViews()

        item.lines
            .distinctBy { it.destination }
            .forEach { line ->
                val lineView = ImageItemBinding.inflate(layoutInflater)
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

                line.getColor()?.let {
                    lineView.thumbnail.setImageResource(it)
                }
                flowLayoutLines.addView(lineView.root)
            }

        if (item.primaryAction == null) {
            view.cardView.isClickable = true
            view.cardView.isFocusable = true
            // A clickable child would consume the taps, so the inner layout is made non-clickable
            // and touches reach the card's listener.
            view.constraintLayout.isClickable = false
            view.cardView.setOnClickListener {
                // The stop area's screen, with no line.
                pellaBexNavigationHelper.launchStopDetails(fragment.findNavController(), item.id)
            }
        } else {
            // All three card settings are reset here, so a listener or clickability set by an
            // earlier bind of this binding does not carry over to a stop that has a primaryAction.
            view.cardView.setOnClickListener(null)
            view.cardView.isClickable = false
            view.cardView.isFocusable = false
            view.constraintLayout.isClickable = true
        }

    }

}
