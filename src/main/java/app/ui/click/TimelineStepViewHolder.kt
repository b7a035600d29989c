/*
 * Binds a bike-sharing station step into a timeline row inflated from a caller-supplied layout.
 * The holder looks up its child views once. bindStep then fills the text and header, rebuilds the
 * tag list of detail items from the station's state and counts, and wires the action buttons and
 * alternatives, the info icon and the notes. The operator brand found through the network manager
 * supplies the operator row, the default button color and the notes color. When no brand matches,
 * the operator row is left out and those colors are null.
 */
package app.ui.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.action.toAlternativeItems
import app.bottombar.NavFragment
import app.config3.ColorIds
import app.config3.DrawableIds
import app.config3.ViewIds
import app.palette.PaletteColors
import app.place.Place
import app.resources6.StringIds2
import app.resources6.StyleIds
import app.timeline.listener.TripContext
import app.timeline.viewholder.TimelineBaseStepDecoratableViewHolder
import app.timeline.viewholder.formatStepText
import app.trip.steps.BikeSharingStationStep
import app.values.ColorResValue
import app.values.TextValue
import com.google.android.material.button.MaterialButton
import com.calberio.model.core.data.network.AppNetworkManager
import detailview.DetailViewInfo
import detailview.addItems
import maps.LatLng2
import org.apmem.tools.layouts.FlowLayout

/**
 * Inflates against the parent to get its layout params but does not attach, leaving attachment to
 * the parent.
 */
open class TimelineStepViewHolder(
    parent: ViewGroup,
    @LayoutRes stepLayoutResId: Int,
    private val networkManager: AppNetworkManager,
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater
        .from(parent.context)
        .inflate(stepLayoutResId, parent, false)
) {

    /**
     * Child views are resolved once per holder and reused on every bind, so the layout must
     * contain all these ids.
     */
    private val iconView: ImageView = itemView.findViewById(ViewIds.stepIcon)
    private val titleView: TextView = itemView.findViewById(ViewIds.stepTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.stepSubtitle)
    private val textView: TextView = itemView.findViewById(ViewIds.stepDescription)
    private val primaryButton: MaterialButton = itemView.findViewById(ViewIds.primaryButton)
    private val secondaryButton: MaterialButton = itemView.findViewById(ViewIds.secondaryButton)
    private val progressBar: ProgressBar = itemView.findViewById(ViewIds.progressBar)
    private val operatorLogo: ImageView = itemView.findViewById(ViewIds.operatorLogo)
    private val infoIcon: ImageView = itemView.findViewById(ViewIds.infoIcon)
    private val tagsLayout: FlowLayout = itemView.findViewById(ViewIds.tagsLayout)
    private val actionsView: View = itemView.findViewById(ViewIds.actionsView)

    fun bindStep(
        step: BikeSharingStationStep,
        fragment: NavFragment,
        timelineListener: TripContext?,
    ) {
        val context = textView.context
        textView.text = formatStepText(step, context)
        // The content description wraps the text already formatted above, so it must follow that
        // assignment.
        textView.contentDescription = fragment.resources.getString(StringIds2.stepContentDescription, textView.text)

        // Looks up the brand by the station's network id, which is null when no brand matches;
        // null drops the operator row and leaves the later colors null.
        val operator = networkManager.network.brands[step.bikeSharingStation.networkId]
        bindHeader(operator, step, subtitleView, titleView, iconView)

        with(tagsLayout) {
            removeAllViews()

            if (childCount != 0) {
                return@with
            }

            // Rows are appended in display order: operator, bikes, stands, bonus, rba, percent
            // badge, then cost.
            val items = mutableListOf<DetailViewInfo.DetailItem>()
            operator?.let {
                items.add(
                    DetailViewInfo.DetailItem.DefaultItem(
                        title = TextValue(StringIds2.operatorLabel),
                        value = TextValue(step.bikeSharingStation.name),
                        color = ColorResValue(PaletteColors.operatorItem),
                    )
                )
            }

            // An offline station gets no availability rows at all, but the cost row below is still
            // added.
            if (step.bikeSharingStation.state != "OFFLINE") {
                // The plain bike count shows only when it is not -1 and neither the bonus nor the
                // rba count is present, so those split counts take its place.
                if (step.bikeSharingStation.remainingBikes != -1 && step.bikeSharingStation.bonusAvailableBikes == null && step.bikeSharingStation.rbaAvailableBikes == null) {
                    items.add(
                        DetailViewInfo.DetailItem.DefaultItem(
                            title = TextValue(StringIds2.availableBikesLabel),
                            value = TextValue(StyleIds.bikesCount, step.bikeSharingStation.remainingBikes),
                            color = ColorResValue(pickColor(step.bikeSharingStation.remainingBikes)),
                        )
                    )
                }
                // Stands are listed whenever their count is not -1, whatever the bonus and rba
                // counts are.
                if (step.bikeSharingStation.remaningStands != -1) {
                    items.add(
                        DetailViewInfo.DetailItem.DefaultItem(
                            title = TextValue(StringIds2.availableStandsLabel),
                            value = TextValue(StyleIds.standsCount, step.bikeSharingStation.remaningStands),
                            color = ColorResValue(pickColor(step.bikeSharingStation.remaningStands)),
                        )
                    )
                }
                // Bonus and rba counts are converted with toInt before display and coloring; a
                // count that converts to 0 gets the low color.
                step.bikeSharingStation.bonusAvailableBikes?.toInt()?.let {
                    items.add(
                        DetailViewInfo.DetailItem.DefaultItem(
                            title = TextValue(StringIds2.bonusBikesLabel),
                            value = TextValue(StyleIds.bikesCount, it),
                            color = ColorResValue(pickColor(it)),
                        )
                    )
                }
                step.bikeSharingStation.rbaAvailableBikes?.toInt()?.let {
                    items.add(
                        DetailViewInfo.DetailItem.DefaultItem(
                            title = TextValue(StringIds2.rbaBikesLabel),
                            value = TextValue(StyleIds.bikesCount, it),
                            color = ColorResValue(pickColor(it)),
                        )
                    )
                }

                // At most one badge is added, since the next mode cannot be both bike and walk.
                // Riding on shows the bike share and walking on shows the stand share; for
                // example, 0.5 becomes 50 and a medium badge.
                if (step.hasBikeAfterBikeStation()) {
                    step.bikeSharingStation.bikeModeAvailability?.bikes?.toPercentInteger()?.let {
                        items.add(createBadge(fragment.getString(StringIds2.bikeAvailabilityPercent, it), it))
                    }
                }
                if (step.hasWalkAfterBikeStation()) {
                    step.bikeSharingStation.bikeModeAvailability?.stands?.toPercentInteger()?.let {
                        items.add(createBadge(fragment.getString(StringIds2.standAvailabilityPercent, it), it))
                    }
                }
            }
            // A null result from formatCost adds no row.
            val cost = formatCost(fragment.resources, step.count)
            if (cost != null) {
                items.add(
                    DetailViewInfo.DetailItem.DefaultItem(
                        title = TextValue(StringIds2.costLabel),
                        value = TextValue(cost),
                        color = ColorResValue(ColorIds.costItem),
                    )
                )
            }

            // This is null when the step has no alternatives. Otherwise the station itself, with
            // its coordinates converted to Double, becomes the origin place and the previous id.
            val alternativesFragment = step.alternatives?.toAlternativeItems(
                previousId = step.bikeSharingStation.id,
                operatorId = operator?.id,
                from = Place(
                    name = step.bikeSharingStation.name,
                    id = step.bikeSharingStation.id,
                    position = LatLng2(
                        step.bikeSharingStation.lat.toDouble(),
                        step.bikeSharingStation.lon.toDouble()
                    )
                ),
            )

            // Buttons, progress tick and alternatives are bound before the items are inflated; the
            // operator color, possibly null, is the default primary button color.
            bindActions(
                primaryButton = primaryButton,
                tickView = progressBar,
                secondaryButton = secondaryButton,
                operatorLogo = operatorLogo,
                alternatives = step.alternatives,
                alternativesFragment = alternativesFragment,
                forcePrimaryButton = fragment,
                primaryButtonDefaultColor = operator?.primaryColor,
                timelineListener = timelineListener,
                actionsView = actionsView,
            )
            // Items go into the tags layout that was emptied above, so rebinding a recycled holder
            // does not duplicate rows.
            addItems(items, this, fragment.layoutInflater)
        }

        infoIcon.setImageResource(DrawableIds.info)
        // With a null listener the icon still shows, but a tap does nothing.
        infoIcon.setOnClickListener { timelineListener?.onStepInfoClick(step) }

        val step1 = step
        // Notes take the operator color, or null when no brand matched.
        showNotes(step1.notes, itemView, operator?.primaryColor)
    }

    /**
     * Only an exact zero is low; every other count, negative ones included, is high.
     */
    private fun pickColor(value: Int) = when (value) {
        0 -> PaletteColors.availabilityLow
        else -> PaletteColors.availabilityHigh
    }

    /**
     * Percent bands are 0..33 low, 34..67 medium and 68..100 high, and anything outside 0..100
     * falls back to high. For example, 33 is low and 34 is medium.
     */
    private fun createBadge(text: String, percent: Int): DetailViewInfo.DetailItem.FullWidthItem {
        val color = when (percent) {
            in 0..33 -> PaletteColors.availabilityLow
            in 34..67 -> PaletteColors.availabilityMedium
            in 68..100 -> PaletteColors.availabilityHigh
            else -> PaletteColors.availabilityHigh
        }

        return DetailViewInfo.DetailItem.FullWidthItem(
            title = TextValue(text),
            color = ColorResValue(color),
        )
    }

}
