/*
 * A ConstraintLayout that draws a one-line summary of a journey: first and last stations with
 * times, the connecting strokes, a count of correspondences, a status label and the amount. bind
 * is the entry point. It runs bindStatus to set the status text, colours and amount, then
 * updateStrokes. updateStrokes fills the first station and picks a layout from the journey mode.
 * Bus/tram, funicular and airport-bus journeys each return early. All other journeys get the last
 * station, connector strokes and correspondence count. Some branches set a view's visibility
 * without resetting it elsewhere, so a rebound view can keep state from an earlier bind.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.encours

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import coil.Coil
import coil.request.ImageRequest
import compat.DrawableUtils
import databinding.TravelLightBinding
import extensions.formatDate
import app.util.getColorFromAttr
import app.util.ui.PriceFormatter
import history.TravelItem
import model.JourneyStatus
import model.Network
import model.TransportMode
import model.Trip
import res.Colors
import res.Drawables
import res.Plurals
import res.Strings
import res.Styleables
import theme.Attrs

/**
 * The JvmOverloads constructor provides the one-, two- and three-argument view constructors that
 * XML inflation and code callers need, and the layout is inflated straight into this view.
 */
class TravelLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Public field, so Java callers can reach the child views directly.
     */
    @JvmField
    var binding: TravelLightBinding

    init {
        val styles = context.theme.obtainStyledAttributes(attrs, Styleables.travelLightView(), 0, 0)
        binding = TravelLightBinding.inflate(LayoutInflater.from(context), this, true)
        // A TypedArray must be recycled once it is no longer needed.
        styles.recycle()
    }

    /**
     * Hides the correspondence views when there are at most one leg, or exactly two legs with a
     * metro last leg. Three legs give visible views with a count of 2; [BUS, BUS] gives 1; [BUS,
     * METRO] hides them. Because of short-circuiting, an empty list never reaches last().
     */
    fun updateCorrespondence(journeyLegs: List<Trip>) {
        val isVisible = !(journeyLegs.size <= 2 &&
                (journeyLegs.size <= 1 ||
                        (journeyLegs.last().mode == TransportMode.METRO)))

        binding.stationCorrespondanceIcon.visibility =
            when (isVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }

        binding.correspondance.visibility =
            when (isVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }

        if (isVisible) {
            val correspondenceCount = journeyLegs.size - 1
            // The count is passed both as the plural quantity and as the format argument.
            binding.correspondance.text = context.resources.getQuantityString(Plurals.correspondences, correspondenceCount, correspondenceCount)
        }
    }

    fun bindFirstStation(journey: TravelItem.Journey, journeyLeg: Trip?) {
        // A null leg leaves all first-station views as they were.
        if (journeyLeg == null) return

        val stationLabel = getStationLabel(journey, journeyLeg, journeyLeg.entryStation)

        binding.stationFirst.text = stationLabel
        binding.stationFirstIcon.setImageDrawable(DrawableUtils.getDrawable(context, Drawables.stationFirst))

        // With no entry date the hour view is hidden and its text cleared.
        binding.hourFirst.visibility =
            when (journeyLeg.entryDate != null) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        binding.hourFirst.text =
            when (val date = journeyLeg.entryDate) {
                null -> null
                else -> date.formatDate("HH:mm")
            }
    }

    fun bindLastStation(journey: TravelItem.Journey) {
        // Chooses the leg whose exit station is shown. When the last leg is metro with a blank
        // exit station, the second-to-last leg is used, so [BUS, METRO(exit "")] shows the bus
        // exit. With a single such leg, getOrNull gives null and the method returns without
        // touching any view.
        val journeyLeg = when (journey.trips.lastOrNull()?.mode) {
            TransportMode.METRO -> {
                journey.trips.lastOrNull()?.exitStation.isNullOrBlank()
                    .let {
                        when (it) {
                            true -> journey.trips.getOrNull(journey.trips.size - 2) //TODO vérifier quand le legs a été créé sans station
                            false -> journey.trips.lastOrNull()
                        }
                    }
            }
            else -> journey.trips.lastOrNull()
        }

        if (journeyLeg == null) return

        // Makes the last-station views visible again in case an earlier bind hid them.
        binding.stationLast.visibility = View.VISIBLE
        binding.stationLastIcon.visibility = View.VISIBLE
        binding.stroke.visibility = View.VISIBLE
        binding.stationLastIcon.visibility = View.VISIBLE

        val stationLabel = getStationLabel(journey, journeyLeg, journeyLeg.exitStation)

        binding.stationLast.text = stationLabel
        binding.stationLastIcon.setImageDrawable(
            DrawableUtils.getDrawable(
                context,
                Drawables.stationLast
            )
        )
        binding.hourLast.visibility =
            if (journeyLeg.exitDate != null) View.VISIBLE else View.GONE

        binding.hourLast.text =
            when (val date = journeyLeg.exitDate) {
                null -> null
                else -> date.formatDate("HH:mm")
            }
    }

    /**
     * Checks run in order and the first matching case returns, which skips the last station and
     * the correspondence count.
     */
    fun updateStrokes(journeyLegs: List<Trip>, journey: TravelItem.Journey) {
        bindFirstStation(journey, journeyLegs.firstOrNull())

        val journeyNetwork = journey.mode
        val journeyStatus = journey.status

        // Since && binds tighter than ||, this reads as: (metro, one leg, a leg with no exit
        // station, COMPLETE) or a bus/tram mode or an unlabeled Olympic trip. Only the trailing
        // stroke remains and the last hour is hidden.
        if (journeyNetwork == TransportMode.METRO &&
            journeyLegs.size == 1 &&
            hasUnlabeledTrip(journeyLegs) &&
            journeyStatus == JourneyStatus.COMPLETE ||
            journeyNetwork in listOf(TransportMode.BUS_TRAM, TransportMode.BUS_TRAM_LONGUE_DISTANCE) ||
            hasUnlabeledOlympicTrip(journey)
        ) {
            binding.strokeAfter.visibility = View.VISIBLE
            binding.stroke.visibility = View.GONE
            binding.hourLast.visibility = View.GONE
            return
        }

        if (journeyNetwork == TransportMode.FINUCULAIRE_MONTMARTE) {
            binding.strokeAfter.visibility = View.GONE
            binding.stroke.visibility = View.GONE
            binding.stationFirstIcon.visibility = View.GONE
            binding.specialTypeIcon.visibility = View.VISIBLE

            binding.specialTypeIcon.let { view ->
                view.context.let { context ->
                    val url: Int = Drawables.funicularIcon

                    // Coil loads the drawable resource id into the special icon asynchronously, so
                    // the image can appear after this method returns.
                    Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context)
                            .data(url)
                            .target(view)
                            .build()
                    )
                }
            }

            return
        }

        if (journeyNetwork in listOf(TransportMode.ROISSY_BUS, TransportMode.ORLY_BUS)) {
            binding.strokeAfter.visibility = View.GONE
            binding.stroke.visibility = View.GONE
            binding.stationFirstSpecialIcon.visibility = View.VISIBLE
            // INVISIBLE keeps the first icon's space so the views constrained to it do not shift.
            binding.stationFirstIcon.visibility = View.INVISIBLE
            return
        }

        if (shouldShowLastStation(journeyLegs, journey)) bindLastStation(journey)
        else {
            // Takes the last icon out of the helper's referenced ids before hiding it, so the
            // helper no longer includes that view.
            val ids = binding.stationIcons.referencedIds.toMutableList()
            ids.remove(binding.stationLastIcon.id)
            binding.stationIcons.referencedIds = ids.toIntArray()
            binding.stationLastIcon.visibility = View.GONE
        }

        // A connector on the first or last leg swaps the plain stroke for the trailing one. An
        // empty list counts as no connector.
        val isConnectorVisible = (journeyLegs.firstOrNull()?.hasConnector ?: false) ||
                journeyLegs.lastOrNull()?.hasConnector ?: false

        binding.strokeAfter.visibility =
            when (isConnectorVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }

        binding.stroke.visibility =
            when (isConnectorVisible) {
                true -> View.GONE
                false -> View.VISIBLE
            }

        updateCorrespondence(journeyLegs)
    }

    fun bindStatus(
        journey: TravelItem.Journey,
        isPreferenceMode: Boolean
    ) {
        val brandColor = context.getColorFromAttr(Attrs.brandColor)
        binding.apply {
            when (journey.status) {

                JourneyStatus.INCOMPLETE -> {
                    status.visibility = View.GONE
                    amount.setTextColor(context.getColor(Colors.amountDefault))
                }

                JourneyStatus.RECONSTITUED -> {
                    status.visibility = View.VISIBLE
                    status.text = context.getString(Strings.statusReconstituted)
                    status.setTextColor(context.getColor(Colors.statusReconstituted))
                    amount.setTextColor(context.getColor(Colors.amountDefault))
                }

                JourneyStatus.COMPLETED,
                JourneyStatus.COMPLETED_PLUS -> {
                    status.visibility = View.VISIBLE
                    status.text = context.getString(
                        when (journey.status) {
                            JourneyStatus.COMPLETED -> Strings.statusCompleted
                            else -> Strings.statusCompletedPlus
                        }
                    )
                    status.setTextColor(context.getColor(Colors.statusCompleted))
                    amount.setTextColor(context.getColor(Colors.statusCompleted))
                }

                else -> {
                    status.visibility = View.GONE
                    // Any other status hides the status label, so stationFirst's end is
                    // re-anchored to amount's start by cloning the current constraints, changing
                    // that one link and applying them back.
                    rootTravelLight.let { layout ->
                        ConstraintSet().apply {
                            clone(layout)
                            connect(stationFirst.id, ConstraintSet.END, amount.id, ConstraintSet.START, 0)
                            applyTo(layout)
                        }
                    }
                    amount.setTextColor(context.getColor(Colors.amountDefault))
                }
            }

            if (isPreferenceMode) {
                // INVISIBLE rather than GONE keeps the amount's width, so the constraint from
                // stationFirst still has a target.
                amount.visibility = View.INVISIBLE
            } else {
                amount.visibility = View.VISIBLE
                amount.text =
                    when (journey.amount) {
                        // A zero amount shows a dedicated string instead of a formatted price.
                        0 -> context.getString(Strings.amountZero)
                        else -> PriceFormatter.format(journey.amount)
                    }
            }

            binding.stroke.applyColor(brandColor, 0)
        }
    }

    /**
     * Mode-specific labels win over the given station name. Bus/tram and airport-bus modes fill
     * their template with the unavailable label, and the funicular gets fixed text. A null name
     * gives the incomplete label only for INCOMPLETE_TS journeys and an empty string otherwise.
     * For a metro leg in an INCOMPLETE_TS journey, a null name gives stationIncomplete and "X"
     * gives "X".
     */
    fun getStationLabel(
        journey: TravelItem.Journey,
        journeyLeg: Trip,
        stationLabel: String?,
    ): String {
        val unavailableStationLabel =
            context.getString(Strings.stationUnavailable)

        // when(true) tests each branch in order and returns the first one that holds.
        return when (true) {
            (journeyLeg.mode in listOf(TransportMode.BUS_TRAM, TransportMode.BUS_TRAM_LONGUE_DISTANCE)) ->
                context.getString(Strings.busTramStation, unavailableStationLabel)

            (journeyLeg.mode == TransportMode.ROISSY_BUS) -> context.getString(Strings.roissyBusStation, unavailableStationLabel)

            (journeyLeg.mode == TransportMode.ORLY_BUS) -> context.getString(Strings.orlyBusStation, unavailableStationLabel)

            (journeyLeg.mode == TransportMode.FINUCULAIRE_MONTMARTE) -> "Funiculaire de Montmartre"

            (journey.status == JourneyStatus.INCOMPLETE_TS && stationLabel == null) -> context.getString(Strings.stationIncomplete)

            (stationLabel == null) -> ""

            else -> stationLabel
        }
    }

    fun hasUnlabeledTrip(journeyLegs: List<Trip>): Boolean {
        // True if any leg has no exit station; an empty list gives false.
        return journeyLegs.any { it.exitStation == null }
    }

    fun hasUnlabeledOlympicTrip(journey: TravelItem.Journey): Boolean {
        // Only COMPLETE journeys on one of the three listed networks can qualify.
        if (journey.status != JourneyStatus.COMPLETE) return false

        val olympicGroup = listOf(
            Network.OLY,
            Network.CDGOLY,
            Network.CDG,
        )

        if (journey.network !in olympicGroup) return false

        val journeyLegs = journey.trips
        return journeyLegs.any { it.exitStation == null }
    }

    fun bind(journey: TravelItem.Journey, isPreferenceMode: Boolean = false) {
        // Runs bindStatus first: it only colours the stroke, while updateStrokes then sets which
        // strokes are visible.
        bindStatus(journey, isPreferenceMode)
        updateStrokes(journey.trips, journey)
    }

    fun shouldShowLastStation(
        journeyLegs: List<Trip>,
        journey: TravelItem.Journey,
    ): Boolean {
        // With no legs there is nothing to end on, so the last station stays hidden.
        if (journeyLegs.isEmpty()) return false

        val journeyNetwork = journey.mode

        val isTransport = journeyNetwork ==
                TransportMode.BUS_TRAM || journeyNetwork ==
                TransportMode.BUS_TRAM_LONGUE_DISTANCE || journeyNetwork ==
                TransportMode.ROISSY_BUS ||
                journeyNetwork ==
                TransportMode.ORLY_BUS ||
                journeyNetwork ==
                TransportMode.FINUCULAIRE_MONTMARTE

        // These five modes never show a last station.
        if (isTransport) {
            return false
        }

        val olympicGroups =
            listOf(
                Network.OLY,
                Network.CDGOLY,
                Network.CDG,
            )

        val isOlympicJourney =
            journey.network in olympicGroups

        // On the listed networks the last station is shown only when every leg has an exit
        // station.
        if (isOlympicJourney) {
            return journeyLegs.none {
                it.exitStation == null
            }
        }

        return true
    }
}
