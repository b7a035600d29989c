/*
 * Models the state of a TOD trip flow as a sealed hierarchy of four immutable variants that share
 * zone, origin, destination, line, map-mode, loading and pickup/drop-off point fields. The
 * variants differ in which endpoints are required: TodFromAddress may lack an origin, TodToAddress
 * requires one, and TodBook and TodSearch require both while adding dates and a passenger count.
 * withZone lets callers replace the zone without knowing the concrete variant and returns a copy
 * of the same type. TodError lists the failure kinds the flow can report.
 */
package com.calberio.tod.data

import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.tod.TodBookableTimesheetItem
import com.calberio.model.core.data.transport.Line
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

sealed class TodState {
    /**
     * The zone is nullable in every variant, and withZone is the one shared way to change it.
     */
    abstract val zone: TodZoneDetails?
    abstract val from: Poi?
    abstract val to: Poi?
    abstract val line: Line?
    abstract val isMapState: Boolean
    abstract val isLoading: Boolean
    abstract val pickupPoints: List<Poi>
    abstract val dropOffPoints: List<Poi>

    /**
     * This is the only variant where from may be null; like TodToAddress, it defaults to map mode
     * with isMapState true.
     */
    data class TodFromAddress(
        override val zone: TodZoneDetails? = null,
        override val from: Poi? = null,
        override val to: Poi? = null,
        override val line: Line? = null,
        override val isMapState: Boolean = true,
        override val isLoading: Boolean = false,
        override val pickupPoints: List<Poi> = emptyList(),
        override val dropOffPoints: List<Poi> = emptyList(),
        val todItems: Map<String, Poi> = mutableMapOf()
    ) : TodState() {
        // copy keeps every other field, including todItems, so the result is still a
        // TodFromAddress.
        override fun withZone(zone: TodZoneDetails?): TodFromAddress = copy(zone = zone)
    }

    data class TodToAddress(
        override val zone: TodZoneDetails? = null,
        override val from: Poi,
        override val to: Poi? = null,
        override val line: Line? = null,
        override val isMapState: Boolean = true,
        override val isLoading: Boolean = false,
        override val pickupPoints: List<Poi> = emptyList(),
        override val dropOffPoints: List<Poi> = emptyList(),
        val todItems: Map<String, Poi> = mutableMapOf()
    ) : TodState() {

        override fun withZone(zone: TodZoneDetails?): TodToAddress = copy(zone = zone)
    }


    /**
     * Both from and to are non-null here; it defaults to non-map mode and one passenger, with
     * quotes and bookableTimesheet empty until set.
     */
    data class TodBook(
        override val zone: TodZoneDetails? = null,
        override val from: Poi,
        override val to: Poi,
        override val line: Line? = null,
        override val isMapState: Boolean = false,
        override val isLoading: Boolean = false,
        override val pickupPoints: List<Poi> = emptyList(),
        override val dropOffPoints: List<Poi> = emptyList(),

        val dates: ImmutableList<Date> = persistentListOf(),
        val passengers: Int = 1,
        val quotes: List<TodTripQuote> = emptyList(),
        val bookableTimesheet: List<TodBookableTimesheetItem> = emptyList(),
    ) : TodState() {

        override fun withZone(zone: TodZoneDetails?): TodBook = copy(zone = zone)
    }

    /**
     * It holds the same origin, destination, dates and passenger count as TodBook but has no
     * quotes or timesheet; bookingId defaults to null.
     */
    data class TodSearch(
        override val zone: TodZoneDetails? = null,
        override val from: Poi,
        override val to: Poi,
        override val line: Line? = null,
        override val isMapState: Boolean = false,
        override val isLoading: Boolean = false,
        override val pickupPoints: List<Poi> = emptyList(),
        override val dropOffPoints: List<Poi> = emptyList(),
        val dates: ImmutableList<Date> = persistentListOf(),
        val passengers: Int = 1,
        val bookingId: String? = null,
    ) : TodState() {

        override fun withZone(zone: TodZoneDetails?): TodSearch = copy(zone = zone)
    }

    /**
     * Each variant overrides this with its data-class copy, so a call made through the base type
     * keeps the concrete type.
     */
    abstract fun withZone(zone: TodZoneDetails?): TodState

    /**
     * No TodState variant holds a TodError field.
     */
    enum class TodError {
        NOT_LOGGED,
        PROVIDER_NOT_LINKED,
        DATES_INCONSISTENT,
        ACCOUNT_BLOCKED,
        GENERIC_ERROR,
        NO_RESULTS,
        SAME_OD,
        TRANSPARENT_PROVIDER_NOT_LINKED,
        INCOMPATIBLE_STOPS,
        NO_VALID_SUBSCRIPTION,
        BOOKING_MAX_REACHED
    }
}
