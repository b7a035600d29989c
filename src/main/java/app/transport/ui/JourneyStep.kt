/*
 * Models the steps of a journey as a closed hierarchy of immutable data types for the UI. These
 * are transport legs, default transport, dynamic and ridesharing ads, taxi offers with rides and
 * drivers, and lines with optional disruptions. Because the hierarchy is sealed, a `when` over
 * JourneyStep or Leg can be exhaustive without an else branch. Line is the only type with
 * behavior: it ranks its disruptions by DisruptionIcons.severityOf.
 */
package app.transport.ui

import app.color.ColorValue as ColorResource
import app.disruption2.DisruptionIcons
import app.line3.Selector
import app.line3.TransportMode

sealed class JourneyStep {
    /**
     * Subclasses override these open properties in their own data-class constructors, so the
     * generated equals, hashCode and copy include the shared fields as well as the
     * subclass-specific ones.
     */
    sealed class Leg(
        open val name: String,
        open val colorResource: ColorResource,
        open val iconUri: String,
        open val mode: TransportMode,
        open val distance: Double,
        open val waitingTime: Int?,
    ) : JourneyStep() {
        data class Base(
            override val name: String,
            override val colorResource: ColorResource,
            override val iconUri: String,
            override val mode: TransportMode,
            override val distance: Double,
            override val waitingTime: Int?,
            val typeName: Int?,
        ) : Leg(name, colorResource, iconUri, mode, distance, waitingTime)

        data class Vtc(
            override val name: String,
            override val colorResource: ColorResource,
            override val iconUri: String,
            override val mode: TransportMode,
            override val distance: Double,
            override val waitingTime: Int?,
            val serviceName: String?,
            val nbSeats: Int,
        ) : Leg(name, colorResource, iconUri, mode, distance, waitingTime)
    }
    /**
     * Duration defaults to null, so callers may build a Default step from only a selector and a
     * distance.
     */
    data class Default(
        val transport : Selector,
        val distance : Double,
        val duration : Int? = null
    ) : JourneyStep()
    data class DynamicAd(
        val id : String,
        val driverName : String,
        val iconUri: String,
        val departureDate : String,
        val fromId : String,
        val toId : String
    ) : JourneyStep()

    data class RidesharingAd(
        val id: String,
        val driverName: String,
        val iconUri : String,
    ) : JourneyStep()

    /**
     * The rides list may be empty; no relation between minTime, maxTime and the rides is checked
     * here.
     */
    data class Taxi(
        val maxTime: Int,
        val minTime: Int,
        val rides: List<Ride>
    ) : JourneyStep() {
        data class Ride(
            val carDuration: Int,
            val driver: Driver,
            val waitDuration: Int
        )
        data class Driver(
            val association: String,
            val city: String,
            val name: String,
            val phoneNumber: String
        )
    }
    data class Line (
        val id : String,
        val number: String,
        val color: String,
        val textColor: String,
        val imageTimestamp: String?,
        val imageName: String?,
        val mode: TransportMode,
        val disruptions : List<JourneyStepDisruption>?,
    ) : JourneyStep() {
        /**
         * Picks the disruption with the highest DisruptionIcons.severityOf of its criticity. It returns null when the list is null or empty, and on a tie keeps the first
         * one in list order.
         */
        fun findMostCriticalDisruption(): JourneyStepDisruption? {
            val list = disruptions ?: return null
            return list.maxByOrNull {
                DisruptionIcons.severityOf(it.criticity)
            }
        }
        /**
         * Returns true only for a non-null, non-empty list, so whenever it is true,
         * findMostCriticalDisruption returns a non-null value.
         */
        fun hasDisruptions(): Boolean = !(disruptions.isNullOrEmpty())
    }
    /**
     * Criticity is kept as the raw string that Line passes to DisruptionIcons.severityOf for
     * ranking.
     */
    data class JourneyStepDisruption(
        val id: String,
        val title: String,
        val category: String,
        val criticity: String,
        val message: String,
    )

}
