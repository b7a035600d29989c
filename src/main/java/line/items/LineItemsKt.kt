/*
 * Turns line entries into a flat list of display items, then into views inside a FlowLayout.
 * buildItems walks at most maxItemsToShow entries. It groups consecutive entries of the same
 * transport mode behind a divider and a mode or operator icon, adds optional text and one line
 * badge per entry, and may end with a show-more marker. addItemsTo consumes such a list: it clears
 * the layout and inflates one view per item, in list order.
 */
package line.items

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.config3.DrawableIds
import app.disruption2.DisruptionIcons
import app.line.getLineColor
import app.line.getLineTextColor
import app.line3.TransportMode
import app.marker.getModeDrawable
import app.marker.getModeNameRes
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.ui.binding.LineItemBinding
import app.ui.binding.ModeIconBinding
import app.ui.binding.TextViewBinding
import app.util.dpToPx2
import coil.load
import colors.ColorResolver
import com.calberio.core.util.LineIconLoader
import com.calberio.model.core.data.network.AppNetwork
import kotlin.math.min
import lines.LineEntry
import org.apmem.tools.layouts.FlowLayout

fun List<ListItem>.addItemsTo(flowLayout: FlowLayout, layoutInflater: LayoutInflater) {
    val context = flowLayout.context
    // Clearing first means calling this again replaces the row instead of appending to it.
    flowLayout.removeAllViews()

    forEach { item ->
        when (item) {
            is ListItem.LineItem -> {
                val lp = FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Only line badges get 4dp vertical margins; the other kinds are added without
                // explicit layout params.
                lp.setMargins(0, dpToPx2(context, 4), 0, dpToPx2(context, 4))

                val viewBinding = LineItemBinding.inflate(layoutInflater).apply {
                    LineIconLoader.getInstance().loadIntoImageView(
                        context = context,
                        lineID = item.line.id,
                        imageTimestamp = item.line.imageTimestamp,
                        fetchedIcon = item.line.imageName,
                        backgroundColor = item.line.getLineColor(),
                        textColor = item.line.getLineTextColor(),
                        text = item.line.sname,
                        imageView = this.lineIcon,
                    )

                    // The icon resource is set even when hidden; buildItems supplies a default
                    // icon when there is no alert.
                    disruptionIcon.isVisible = item.showDisruption
                    disruptionIcon.setImageResource(item.disruptionImageRes)
                }
                viewBinding.root.apply {
                    layoutParams = lp
                    flowLayout.addView(this)
                }
            }

            is ListItem.Operator -> {
                val viewBinding = ModeIconBinding.inflate(layoutInflater).apply {
                    modeIcon.load(item.operatorIconUrl)
                }
                viewBinding.root.apply {
                    flowLayout.addView(this)
                }
            }

            is ListItem.Text -> {
                val viewBinding = TextViewBinding.inflate(layoutInflater).apply {
                    root.text = item.text
                }
                viewBinding.root.apply {
                    flowLayout.addView(this)
                }
            }

            is ListItem.Divider -> {
                // Divider: 8dp horizontal margins, centered within the row's full height.
                val imageView = ImageView(context).apply {
                    val lp = FlowLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    lp.setMargins(
                        dpToPx2(context, 8),
                        0,
                        dpToPx2(context, 8),
                        0
                    )
                    lp.setGravity(Gravity.CENTER)
                    layoutParams = lp
                    setImageResource(DrawableIds.divider)
                }

                imageView.also { flowLayout.addView(it) }
            }

            is ListItem.ModeIcon -> {
                val viewBinding = ModeIconBinding.inflate(layoutInflater).apply {
                    modeIcon.setImageDrawable(
                        getModeDrawable(
                            item.mode,
                            root.context
                        )
                    )
                    // getModeNameRes must return a resource for every mode that reaches here, or
                    // the !! throws NullPointerException.
                    val modeNameRes = getModeNameRes(item.mode)!!
                    val modeName = context.getString(modeNameRes)
                    modeIcon.contentDescription = modeName
                }
                viewBinding.root.apply {
                    flowLayout.addView(this)
                }
            }

            is ListItem.ShowMore -> {
                // Show-more reuses the line badge layout with a white "..." text drawable on the
                // showMore color, and the disruption icon hidden.
                val viewBinding = LineItemBinding.inflate(layoutInflater).apply {
                    lineIcon.setImageDrawable(
                        LineIconLoader.getInstance().createTextDrawable(
                            context = context,
                            backgroundColor = ColorResolver.resolve(
                                context,
                                ColorIds.showMore
                            ),
                            textColor = Color.WHITE,
                            text = "..."
                        )
                    )

                    disruptionIcon.isVisible = false
                }
                viewBinding.root.apply {
                    flowLayout.addView(this)
                }
            }
        }
    }

}

fun List<LineEntry>.buildItems(
    shouldShowMore: Boolean,
    maxItemsToShow: Int,
    operators: Map<String, AppNetwork.Operator> = emptyMap()
): List<ListItem> {
    val result = mutableListOf<ListItem>()
    // Caps the walk at the list size; with an empty list or a non-positive limit the result stays
    // empty, even when shouldShowMore is set.
    val maxItems = min(size, maxItemsToShow)

    if (maxItems > 0) {
        // Starts as null, so a leading run of entries whose mode is null gets no divider or icon.
        var previousMode: TransportMode? = null
        subList(0, maxItems).also { subList ->
            subList.forEach { currentItem ->
                if (currentItem.text.isNullOrEmpty().not()) {
                    // Text is added before the mode check, so an entry with text that also starts
                    // a new group places its text before the divider.
                    result.add(ListItem.Text(text = currentItem.text))
                }

                // A change of transport mode starts a new group: divider, then mode or operator icon
                val mode = currentItem.mode
                val shouldAddMode = previousMode != mode
                if (shouldAddMode) {
                    // Skips the divider only while the result is still empty, so the row never
                    // starts with one.
                    if (result.size > 0) {
                        result.add(ListItem.Divider())
                    }
                    // A mode icon is used only when there is no operator id; otherwise the
                    // operator's logo is looked up, and a missing operator or null logo leaves the
                    // group with no icon.
                    if (currentItem.mode != null && currentItem.operatorId.isNullOrEmpty()) {
                        result.add(ListItem.ModeIcon(mode = currentItem.mode))
                    } else {
                        val url = operators[currentItem.operatorId]?.logoUrl
                        if (url != null) {
                            result.add(ListItem.Operator(operatorIconUrl = url))
                        }
                    }
                }

                // Entries without a line add no badge but still set previousMode for the next
                // entry.
                currentItem.line?.let { line ->
                    val showDisruption = currentItem.alert != null
                    val alert = currentItem.alert
                    @DrawableRes val resolvedResId = if (alert != null) {
                        DisruptionIcons.iconOf(alert.criticity)
                    } else {
                        BikeResIds.defaultAlertIcon
                    }

                    result.add(ListItem.LineItem(line = line, showDisruption = showDisruption, disruptionImageRes = resolvedResId))
                }
                previousMode = mode
            }
        }

        // Example: five bus entries with no text and no operator id, with maxItemsToShow 3, give
        // ModeIcon, three LineItems, then ShowMore because 5 > 3; with exactly 3 entries no
        // ShowMore is added.
        if (shouldShowMore && size > maxItemsToShow) {
            result.add(ListItem.ShowMore())
        }
    }
    return result
}
