/*
 * Builds the RecyclerView adapter that shows the trips of one journey as timeline rows, along with
 * the label and predicate helpers those rows use. createJourneyAdapter pairs an async list differ,
 * driven by JourneyDiffCallback, with one delegate that inflates TripStatusBinding for each
 * TravelRecord. The delegate holds on to the journey it was built with. On each bind it picks
 * either a single-station layout for funicular journeys or the general timeline layout. In the
 * general layout, stopLabel and transportLabel supply the texts, and the local-transit,
 * continued-stop and missing-stop checks decide which end station, icons and connector strokes are
 * shown and how they are dashed. Each bind sets visibilities explicitly because row views are
 * reused.
 */
package encours

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.journey.JourneyListItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds as DrawableIds2
import app.resources6.StringIds2
import app.ui.binding5.TripStatusBinding
import app.util.formatWithPattern
import app.util.getAttrColor
import app.util.lowercaseThenCapitalize
import app.resources4.AttrIds as Attrs
import travel.history.CompletedMode
import travel.history.JourneyTaxReason
import travel.history.PricingMode
import travel.history.TravelRecord
import app.metrics.Placeholder
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * For complete records, the bus/tram and airport bus modes ignore stationLabel and return a fixed
 * stop label filled with a transport name. Other modes return stationLabel, or an
 * incomplete-station text for INCOMPLETE_TS, otherwise null. For other record types the result is
 * never null: the recased label, or a missing-station text.
 */
fun TravelRecord.stopLabel(context: Context, stationLabel: String?): String? = when {
        this is TravelRecord.CompleteRecord -> when (pricingMode) {
            PricingMode.BUS_TRAM -> context.getString(ResourceIds2.busTramStopLabel, context.getString(ResourceIds2.busTramName))
            PricingMode.BUS_TRAM_LONGUE_DISTANCE -> context.getString(ResourceIds2.busTramLongDistanceStopLabel, context.getString(ResourceIds2.busTramName))
            PricingMode.ORLY_BUS -> context.getString(ResourceIds2.orlyBusStopLabel, context.getString(ResourceIds2.airportBusName))
            PricingMode.ROISSY_BUS -> context.getString(ResourceIds2.roissyBusStopLabel, context.getString(ResourceIds2.airportBusName))
            else -> stationLabel ?: if (journeyType == CompletedMode.INCOMPLETE_TS) context.getString(ResourceIds2.incompleteStationLabel) else null
        }
        else -> stationLabel?.lowercaseThenCapitalize(false, ' ', '-') ?: context.getString(ResourceIds2.missingStationLabel)
    }

/**
 * Maps the record's pricing mode to a string resource; any mode not listed, such as the funicular,
 * falls back to the generic transport text.
 */
fun TravelRecord.transportLabel(context: Context) = context.getString(
    when (pricingMode) {
        PricingMode.BUS_TRAM -> ResourceIds2.busTramTransport
        PricingMode.BUS_TRAM_LONGUE_DISTANCE -> ResourceIds2.busTramLongDistanceTransport
        PricingMode.ORLY_BUS -> ResourceIds2.orlyBusTransport
        PricingMode.ROISSY_BUS -> ResourceIds2.roissyBusTransport
        PricingMode.METRO -> ResourceIds2.metroTransport
        PricingMode.RER_TRAIN -> ResourceIds2.rerTrainTransport
        else -> StringIds2.otherTransport
    },
)

/**
 * Delegates straight to isLocalTransitStop, so both names give the same answer wherever they are
 * used in bind.
 */
fun TravelRecord.isLocalTransitJourney(journey: JourneyListItem.JourneyItem): Boolean = isLocalTransitStop(journey)

// True when there is no previous end station, or when this trip starts at the previous end station at another time
fun TravelRecord.isContinuedStop(): Boolean = previousTrip?.endStationLabel == null
        || beginStationLabel.equals(previousTrip?.endStationLabel, true)
        && beginDate != previousTrip?.endDate

/**
 * Needs all three conditions: a COMPLETE journey, a tax reason of OLY, CDGOLY or CDG, and at least
 * one trip without an end station; a journey with no trips gives false.
 */
fun JourneyListItem.JourneyItem.hasMissingStopInfo() = completedMode == CompletedMode.COMPLETE
        && journeyTaxReason in listOf(JourneyTaxReason.OLY, JourneyTaxReason.CDGOLY, JourneyTaxReason.CDG)
        && trips.any { trip -> trip.endStationLabel == null }

/**
 * Only bus/tram, long-distance bus/tram and metro trips count. Example: in a three-trip journey, a
 * metro trip with a begin station, no end station and isLastStation false gives false, because
 * neither the single-trip nor the last-station condition holds.
 */
fun TravelRecord.isLocalTransitStop(journey: JourneyListItem.JourneyItem): Boolean =
    pricingMode in listOf(PricingMode.BUS_TRAM, PricingMode.BUS_TRAM_LONGUE_DISTANCE, PricingMode.METRO)
        && beginStationLabel != null && endStationLabel == null && (journey.trips.size == 1 || isLastStation)

/**
 * The delegate holds on to this journey, so each journey needs its own adapter instance.
 */
fun createJourneyAdapter(journey: JourneyListItem.JourneyItem) = AsyncListDifferDelegationAdapter(JourneyDiffCallback(), createStopDelegate(journey))

/**
 * Inflates without attaching to the parent, because RecyclerView attaches row views itself; the
 * type check accepts every element, so this delegate handles the whole list.
 */
fun createStopDelegate(journey: JourneyListItem.JourneyItem): AdapterDelegate<List<TravelRecord>> = adapterDelegateViewBinding<TravelRecord, TravelRecord, TripStatusBinding>(
    {inflater, root -> TripStatusBinding.inflate(inflater, root, false) },
    {item, _, _ -> item is TravelRecord },
    block = {
        bind {
            val item = item as TravelRecord
            // Branches on the journey's pricing mode rather than the item's, so in a funicular
            // journey every row uses the single-station layout.
            when(journey.pricingMode) {
                PricingMode.FINUCULAIRE_MONTMARTE -> {
                    binding.hour.text = item.beginDate?.formatWithPattern("HH'h'mm")
                    binding.stationFirst.text = item.stopLabel(context, item.beginStationLabel)
                    // INVISIBLE keeps the icon's space in the layout, whereas GONE removes it.
                    binding.stationFirstIcon.setVisibility(View.INVISIBLE)
                    binding.specialTypeIcon.let { icon -> coil.Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context).data(DrawableIds.drawableSlot36).target(icon).build()) }
                    binding.specialTypeIcon.setVisibility(View.VISIBLE)
                    // Views are recycled between rows, so every view a previous bind may have
                    // shown is hidden again here.
                    binding.stationLast.setVisibility(View.GONE)
                    binding.hourLast.setVisibility(View.GONE)
                    binding.stationLastIcon.setVisibility(View.GONE)
                    binding.type.setVisibility(View.GONE)
                    binding.stroke.setVisibility(View.GONE)
                    binding.strokeTop.setVisibility(View.GONE)
                    binding.strokeBottom.setVisibility(View.GONE)

                    // Replaces the text set from stopLabel above, so funicular rows always show
                    // this fixed station label.
                    binding.stationFirst.setText(ResourceIds2.funicularStationLabel)
                } else -> {
                    // The start station and its hour show when the row position is 0 or the trip continues from
                    // the previous end station.
                    val isFirstStop = bindingAdapterPosition == 0 || item.isContinuedStop()
                    binding.stationFirst.setVisibility(if (isFirstStop) View.VISIBLE else View.GONE)
                    // The start icon becomes INVISIBLE rather than GONE, so it still takes up its
                    // space when the start station is hidden.
                    binding.stationFirstIcon.setVisibility(if (isFirstStop) View.VISIBLE else View.INVISIBLE)
                    binding.hour.text = item.beginDate?.formatWithPattern("HH'h'mm")
                    // The hour stays hidden when there is no begin date, even on a first stop.
                    binding.hour.setVisibility(if (item.beginDate != null && isFirstStop) View.VISIBLE else View.GONE)
                    binding.stationFirst.text = item.stopLabel(context, item.beginStationLabel)
                    binding.stationFirstIcon.let { icon -> coil.Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context).data(DrawableIds.drawableStationFirst).target(icon).build()) }
                    binding.stationLast.text = item.stopLabel(context, item.endStationLabel)
                    binding.hourLast.text = item.endDate?.formatWithPattern("HH'h'mm")
                    binding.hourLast.setVisibility(if (item.endDate != null) View.VISIBLE else View.GONE)
                    // This is parsed as (not a local-transit stop and has an end date) or an
                    // IncompleteRecord. Example: a single-trip metro record with a begin station,
                    // no end station and a CompleteRecord type gives false, so the end station and
                    // its icon are hidden.
                    val hasEndInfo = !item.isLocalTransitStop(journey) && item.endDate != null || item is TravelRecord.IncompleteRecord
                    binding.stationLast.setVisibility(if (hasEndInfo) View.VISIBLE else View.GONE)
                    binding.stationLastIcon.setVisibility(if (hasEndInfo) View.VISIBLE else View.GONE)
                    binding.specialTypeIcon.setVisibility(View.GONE)
                    // The first matching branch wins and overrides the end-side visibilities set
                    // just above.
                    when {
                        item.isLocalTransitJourney(journey) && item is TravelRecord.CompleteRecord -> {
                            binding.stationLast.setVisibility(View.GONE)
                            binding.hourLast.setVisibility(View.GONE)
                            binding.stationLastIcon.setVisibility(View.VISIBLE)
                            binding.stationLastIcon.let { icon -> coil.Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context).data(DrawableIds2.drawableSpecialLast).target(icon).build()) }
                        }
                        // Airport bus rows drop every end-side view, the start icon and all three
                        // strokes, and show only the special type icon.
                        item.pricingMode in listOf(PricingMode.ROISSY_BUS, PricingMode.ORLY_BUS) -> {
                            binding.stationLast.setVisibility(View.GONE)
                            binding.hourLast.setVisibility(View.GONE)
                            binding.stationLastIcon.setVisibility(View.GONE)
                            binding.stationFirstIcon.setVisibility(View.GONE)
                            binding.strokeBottom.setVisibility(View.GONE)
                            binding.strokeTop.setVisibility(View.GONE)
                            binding.stroke.setVisibility(View.GONE)
                            binding.specialTypeIcon.setVisibility(View.VISIBLE)
                            val drawable = if (item.pricingMode == PricingMode.FINUCULAIRE_MONTMARTE) DrawableIds.drawableSlot36 else DrawableIds.drawableSlot40
                            binding.specialTypeIcon.let { icon -> coil.Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context).data(drawable).target(icon).build()) }
                        } else -> {
                            // Default case: a normal row gets the regular last-station icon.
                            binding.stationLastIcon.let { icon -> coil.Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context).data(DrawableIds.drawableStationLast).target(icon).build()) }
                        }
                    }

                    // The transport text is still assigned below even when it is hidden.
                    val hideStatusText = item.pricingMode in listOf(
                        PricingMode.FINUCULAIRE_MONTMARTE,
                        PricingMode.ORLY_BUS,
                        PricingMode.ROISSY_BUS
                    )
                    binding.type.setVisibility(if (hideStatusText) View.GONE else View.VISIBLE)
                    binding.type.text = item.transportLabel(context)
                    // Airport bus rows are skipped here because their strokes were already hidden
                    // in the branch above.
                    if (item.pricingMode !in listOf(PricingMode.ROISSY_BUS, PricingMode.ORLY_BUS)) {
                        val color = context.getAttrColor(Attrs.strokeColor)
                        // Width and gap are both 20 when the trip is local transit, continues from
                        // the previous end station, or the journey has missing stop info, and both
                        // 0 otherwise. updateStyle takes them in the order colour, gap, width.
                        val strokeWidth = if (item.isLocalTransitJourney(journey) || item.isContinuedStop() || journey.hasMissingStopInfo()) 20 else 0
                        val dashGap = if (item.isLocalTransitJourney(journey) || item.isContinuedStop() || journey.hasMissingStopInfo()) 20 else 0

                        binding.strokeTop.updateStyle(color, dashGap, strokeWidth)
                        binding.strokeBottom.updateStyle(color, dashGap, strokeWidth)
                        // With itemCount 3, the top connector shows for positions 1 and 2 and the bottom
                        // one for positions 0 and 1; with itemCount 1, the bottom one never shows.
                        binding.strokeTop.setVisibility(if (bindingAdapterPosition != 0) View.VISIBLE else View.GONE)
                        // itemCount is read from the record itself, not from the adapter.
                        binding.strokeBottom.setVisibility(if (item.itemCount > 1 && bindingAdapterPosition != item.itemCount - 1) View.VISIBLE else View.GONE)
                        // The centre stroke uses 10 and 5 only for local-transit trips or journeys
                        // with missing stop info; a continued stop alone leaves both at 0.
                        binding.stroke.updateStyle(color, if (item.isLocalTransitJourney(journey) || journey.hasMissingStopInfo()) 10 else 0, if (item.isLocalTransitJourney(journey) || journey.hasMissingStopInfo()) 5 else 0)
                        binding.stroke.setVisibility(View.VISIBLE)
                    }

                    // Without the last-station icon, the view is anchored to the bottom of the parent
                    if (binding.stationLastIcon.visibility != View.VISIBLE) {
                        val layout = binding.rootTravelDetail
                        Placeholder()
                        val constraintSet = ConstraintSet()
                        // Cloning copies the layout's current constraints, so applyTo changes only
                        // the bottom link of the anchor view.
                        constraintSet.clone(layout)
                        // The existing bottom link is cleared before the new one to the parent is
                        // connected, so the two cannot both apply.
                        constraintSet.clear(ResourceIds.bottomAnchorView, 4)
                        constraintSet.connect(ResourceIds.bottomAnchorView, 4, 0, 4)
                        constraintSet.applyTo(layout)
                    }
                }
            }
        }
    }, layoutInflater = InflaterFactory
)
