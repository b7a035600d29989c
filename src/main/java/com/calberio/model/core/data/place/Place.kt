/*
 * Models every kind of place the app can show as one closed type hierarchy. The sealed base class
 * declares the fields all places share: id, coordinates, name, actions and several nullable
 * extras. Each nested data class adds the fields for one kind of place, such as bike and car
 * sharing stations, charging stations, parks, stops and points of interest. Smaller nested types
 * hold per-item detail such as docks, vehicles, charging points and connectors. Favorite marks the
 * subtypes whose favorite flag can be read without knowing the concrete class. StopAreaAction is
 * the only Parcelable type, and it writes and reads its three fields in one fixed order.
 */
package com.calberio.model.core.data.place

import android.os.Parcel
import android.os.Parcelable
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.LineInformation
import com.calberio.model.core.data.transport.Modes
import kotlin.collections.emptyList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Being sealed, every direct subtype must sit in this package and module, so a `when` over a Place
 * can be exhaustive without an else branch; adding a subtype forces every such `when` to handle
 * it.
 */
sealed class Place {
    abstract val id: String

    /**
     * Nullable on every subtype; BikeSharingStation is the only subtype that defaults it to null,
     * so the others must pass it explicitly, even as null.
     */
    abstract val gisTypeId: String?

    abstract val latLng: LatLng

    /**
     * Null when no distance is known. The unit is not fixed here, so callers must agree on it with
     * whatever fills it.
     */
    abstract val distance: Int?

    abstract val name: String

    /**
     * Nullable for every place; like gisTypeId, only BikeSharingStation supplies a null default.
     */
    abstract val brandId: String?

    abstract val typeActions: List<Action>

    /**
     * Free text that may be absent; no subtype derives it from other fields.
     */
    abstract val description: String?

    data class BikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val capacity: Int,
    ) : Place()

    /**
     * Carries the same fields as BikePark plus a non-null address, so building one requires an
     * address string, possibly an empty one.
     */
    data class BikeRentalAgency(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val address: String,
        val capacity: Int,
    ) : Place()

    /**
     * Shared by all subtypes because it lives on the sealed base rather than on one place kind.
     */
    companion object {

        // Equals the literal -1 used as the default for BikeSharingStation's counters, so those
        // fields can be checked against this constant to tell "not provided" from a real count of
        // 0.
        const val NO_CAPACITY = -1
    }

    /**
     * Implemented by BikeSharingStation and PointOfInterest, so a caller holding a Place can use
     * an `is Favorite` check to read the flag for just those two kinds.
     */
    interface Favorite {
        val isAFavorite: Boolean
    }

    /**
     * The only subtype where every parameter except id, latLng and name has a default. A station
     * built from those three alone has -1 for every count, OFFLINE status, no docks and
     * isAFavorite false.
     */
    data class BikeSharingStation(
        override val id: String,
        override val gisTypeId: String? = null,
        override val latLng: LatLng,
        override val distance: Int? = null,
        override val name: String,
        override val brandId: String? = null,
        override val typeActions: List<Action> = emptyList(),
        override val description: String? = null,
        override val isAFavorite: Boolean = false,
        val bikes: Int = -1,
        val stands: Int = -1,
        val capacity: Int = -1,
        val eBikes: Int = -1,
        val mechanicalBikes: Int = -1,
        val status: String = STATUS_OFFLINE,
        val fare: String? = null,
        val docks: List<Dock> = emptyList()
    ) : Place(), Favorite {

        /**
         * Kept on the station rather than the base class because only this subtype's status is a
         * free-form String.
         */
        companion object {
            /**
             * Default for status, so a station built without live data reads as offline rather
             * than with an empty status.
             */
            const val STATUS_OFFLINE = "OFFLINE"
        }

        /**
         * State of one slot in the station's docks list. Bike, charging, lock and battery fields
         * are nullable, so a dock can be described when those values are absent.
         */
        data class Dock(
            val id: String,
            val name: String,
            val bikeId: String?,
            val bikeName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryValue: Int?,
            val status: Status,
            val typeActions: List<Action>
        ) {
            /**
             * Adding a constant here breaks every exhaustive `when` over this enum until it
             * handles the new value.
             */
            enum class Status {
                BIKE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                BIKE_BOOKED,
                BIKE_DISABLED,
                UNKNOWN
            }
        }
    }

    /**
     * Represents a car sharing station and the vehicles it holds.
     */
    data class CarSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val description: String?,
        val address: String?,
        val fare: String?,
        val vehicleCount: Int,
        val vehicles: List<Vehicle>,
        val vehiclesAction: List<Action>,
        override val typeActions: List<Action> = emptyList(),
        val capacity: Int,
        val spotsCount: Int
    ) : Place() {

        /**
         * One vehicle in CarSharingStation.vehicles; seats is required, while most other details,
         * including distance and battery, may be null.
         */
        data class Vehicle(
            val id: String,
            val name: String,
            val category: String?,
            val brand: String?,
            val model: String?,
            val seats: Int,
            val typeActions: List<Action>,
            val distance : Int?,
            val autonomy: Int?,
            val batteryLevel : Int?,
            val info: String?,
            val plate: String?,
            val engineType: String?,
            val quoteId: String?,
            val priceInCents: Int?,
            val currencyCode: String?
        )
    }


    /**
     * Unlike most subtypes, capacity is nullable here while availability is a required Int, and
     * realTime is a separate flag, so a caller cannot tell from the counts alone whether they are
     * live.
     */
    data class ChargingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = listOf(),
        override val description: String?,
        val evses: List<Evse>,
        val realTime: Boolean,
        val capacity: Int?,
        val availability: Int,
    ) : Place() {

        /**
         * One charging point. Capabilities and connectors default to empty lists, so an Evse built
         * with only id and status reports no features rather than null.
         */
        data class Evse(
            val id: String,
            val status: Status,
            val capabilities: List<Capabilities> = listOf(),
            val connectors: List<Connector> = listOf(),
        ) {

            /**
             * A list of these, not a single value, so one Evse can report both capabilities or
             * neither.
             */
            enum class Capabilities {
                RFID_READER,
                REMOTE_START_STOP_CAPABLE
            }

            /**
             * A trailing comma follows the last constant, so a new value can be appended as a
             * one-line change; exhaustive `when` expressions must still be updated.
             */
            enum class Status {
                AVAILABLE,
                CHARGING,
                UNKNOWN,
                REMOVED,
                INOPERATIVE,
            }

            /**
             * kwPower is a required Int, so fractional power ratings cannot be stored in this
             * field.
             */
            data class Connector(
                val id: String,
                val standard: Standard,
                val kwPower: Int,
                val powerType: PowerType,
            ) {

                /**
                 * The set of plug standards a Connector can report; any standard outside this list
                 * cannot be represented.
                 */
                enum class Standard {
                    DOMESTIC_E,
                    IEC_62196_T2,
                    IEC_62196_T3A,
                    CHADEMO,
                    COMBO,
                }

                /**
                 * Only alternating-current phases are listed, so a direct-current connector has no
                 * matching value here.
                 */
                enum class PowerType {
                    AC_1_PHASE,
                    AC_3_PHASE,
                }
            }
        }
    }


    /**
     * @property lines the lines passing through this stop point
     * @property upcomingDeparturesForLine the upcoming departures for each line
     */
    @Deprecated("Should use StopPointWithSchedules")
    data class ClusteredLineStopPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,

        val mode: Modes,
        val lines: List<LineStopPoint>,
        val stopPoint: StopPoint,

        val upcomingDeparturesForLine: Map<String, Pair<List<StopPointTimeSchedule>, List<LineInformation>>> = emptyMap()
    ) : Place() {
        /**
         * Same shape as StopPointWithSchedules.LineStopPoint but a distinct type, so values of one
         * cannot be passed where the other is expected.
         */
        data class LineStopPoint(val line: Line, val stopPoint: StopPoint)
    }

    /**
     * Requires non-null city and extId, unlike StopPoint, where the matching fields are optional.
     */
    data class ExternalLocation(
        override val id: String,
        override val gisTypeId: String?,
        override val name: String,
        override val latLng: LatLng,
        override val distance: Int?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val city: String,
        val extId: String
    ) : Place()


    /**
     * Holds several modes and lines under one map point, where StopArea holds a single optional
     * mode.
     */
    data class GroupedPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val modes: List<Modes>,
        val lines: List<Line>
    ) : Place()

    /**
     * isReserved, isDisabled and isLocked are independent flags, so any combination, including all
     * three true, can be stored.
     */
    data class FreeFloatingVehicle(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val mode: Modes,
        val address: String?,
        val city: String?,
        val autonomy: Int?,
        val batteryLevel: Int?,
        val plateNumber: String?,
        val fare: String?,
        val isReserved: Boolean,
        val isDisabled: Boolean,
        val isLocked: Boolean
    ) : Place()

    /**
     * Counts sit beside the docks list and are not derived from it, so vehicles and availableDocks
     * can disagree with what the docks report.
     */
    data class TalnoTorStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,

        val vehicles: Int,
        val availableDocks: Int,
        val capacity: Int,
        val docks: List<Dock>,
    ) : Place() {
        // Unlike BikeSharingStation.Dock, vehicleId is non-null here, so every dock must carry a
        // vehicle id even when the slot is free.
        data class Dock(
            val id: String,
            val name: String,
            val vehicleId: String,
            val vehicleName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryValue: Int?,
            val status: Status,
            val typeActions: List<Action>
        ) {
            /**
             * Has no booked or disabled states, unlike BikeSharingStation.Dock.Status, so the two
             * enums cannot be mapped one to one.
             */
            enum class Status {
                VEHICLE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                UNKNOWN,
            }
        }

    }

    /**
     * Has the same fields as ParkAndRide but is a separate class, so generated equals returns
     * false between them even for identical values, and a `when` must handle each.
     */
    data class Park(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = listOf(),
        override val description: String?,
        val address: String?,
        val priceInfo: String?,
        val capacity: Int,
        val capacityPRM: Int,
        val isAvailable: Boolean,
        val availableParks: Int,
        val availableParksPRM: Int
    ) : Place()

    /**
     * Separate from Park so the two kinds of place can be told apart by type; all counts are
     * required Ints.
     */
    data class ParkAndRide(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = listOf(),
        override val description: String?,
        val address: String?,
        val priceInfo: String?,
        val capacity: Int,
        val capacityPRM: Int,
        val isAvailable: Boolean,
        val availableParks: Int,
        val availableParksPRM: Int
    ) : Place()

    /**
     * Implements Favorite like BikeSharingStation, but isAFavorite has no default here, so callers
     * must always supply it. The lines and station fields are plain strings, not the List<Line>
     * used by the stop types.
     */
    data class PointOfInterest(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,

        val category: Category,
        val subCategory: Category,
        val city: String?,
        val address: String?,

        override val isAFavorite: Boolean,
        val order: Int = 0,
        val mapFile: MapFile? = null,

        val olympicSports: List<Sport> = emptyList(),
        val paralympicSports: List<Sport> = emptyList(),
        val joSites: String? = null,

        val lines: String? = null,
        val station: String? = null,

        ) : Place(), Favorite {

        // sizeInKo is nullable with a default of null, so a map file can be given without a known
        // size.
        data class MapFile(
            val url: String,
            val sizeInKo: Int? = null,
            val name: String
        )

        // Used for both category and subCategory, so both carry a PointOfInterestSubCategory id.
        data class Category(
            val id: PointOfInterestSubCategory,
            val label: String?
        )

        // Shared by the olympicSports and paralympicSports lists, which both default to empty.
        data class Sport(
            val code: String,
            val label: String
        )
    }


    /**
     * hours, ventes and sav default to empty lists, so a point of sale built without them holds
     * empty lists, never null.
     */
    data class PointOfSale(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val address: String?,
        val info: String?,
        val hours: List<String> = emptyList(),
        val ventes: List<String> = emptyList(),
        val sav: List<String> = emptyList()
    ) : Place()


    /**
     * duration and walkDuration are required Ints while departureTime is an optional String, so
     * the time is stored as text and never parsed here.
     */
    data class RideSharingAd(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val imageUrl: String?,
        val cityFrom: String,
        val cityTo: String,
        val addressFrom: String,
        val addressTo: String,
        val departureTime: String?,
        val duration: Int,
        val walkDuration: Int
    ) : Place()

    /**
     * Requires a non-null city and capacity, unlike Park, which has no city field.
     */
    data class RideSharingPark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String,
        val capacity: Int,
    ) : Place()

    /**
     * lines comes before typeActions in the parameter order, unlike most subtypes, so positional
     * calls must follow this order exactly.
     */
    data class RideSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        val lines: List<Line>,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val nameWithCity: String
    ) : Place()


    /**
     * stopPointIds and stopPoints are independent. stopPoints defaults to an empty persistent
     * list, so it can be empty while the ids list is not.
     */
    data class StopArea(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val mode: Modes?,
        val modeImageName: String?,
        val city: String?,
        val lines: List<Line>,
        val stopPointIds: List<String>,
        val stopPoints: ImmutableList<Place.StopPoint> = persistentListOf()
    ) : Place() {

        // Carries only id, position and name, a much smaller payload than a full StopArea, and
        // makes it Parcelable.
        data class StopAreaAction(
            val id: String,
            val latLng: LatLng,
            val name: String
        ) : Parcelable {

            /**
             * Android locates the creator of a Parcelable class through a static field named
             * CREATOR.
             */
            companion object {
                /**
                 * Exposes CREATOR as a real static Java field instead of a companion getter, which
                 * the Parcelable lookup needs.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<StopAreaAction> {

                    // Reads id, latLng and name in the same order writeToParcel writes them. Each
                    // `!!` throws a NullPointerException if the parcel yields null for that slot.
                    override fun createFromParcel(source: Parcel): StopAreaAction {
                        return StopAreaAction(
                            source.readString()!!,
                            source.readParcelable(StopAreaAction::class.java.classLoader)!!,
                            source.readString()!!
                        )
                    }

                    // Returns an array of nulls of the requested size for the framework to fill.
                    override fun newArray(size: Int): Array<StopAreaAction?> = arrayOfNulls(size)
                }
            }

            /**
             * The write order here must match the read order in createFromParcel; swapping any two
             * writes would garble every value read back.
             */
            override fun writeToParcel(
                dest: Parcel,
                flags: Int
            ) = with(dest) {
                // Written first, read back first by the first readString call.
                writeString(id)
                // Passes flags through to LatLng's own parcel writing; this call compiles only
                // because LatLng is Parcelable.
                writeParcelable(latLng, flags)
                // Written last, read back by the final readString call.
                writeString(name)
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            override fun describeContents(): Int = 0
        }
    }

    /**
     * Keeps secure, covered and available stand counts as separate Ints; none is computed from the
     * others.
     */
    data class SecureBikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String?,
        val secureBikeStands: Int,
        val coveredBikeStands: Int,
        val availableStands: Int,
        val address: String?
    ) : Place()

    /**
     * Can embed its StopArea, whose stopPoints list holds further StopPoint objects, so generated
     * equals, hashCode and toString walk through these nested objects. type defaults to the string
     * "ADDRESS" when not given.
     */
    data class StopPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val modes: Modes?,
        val modeImageName: String?,
        val city: String?,
        val address: String?,
        val codes: List<Code>?,
        val stopArea: StopArea?,
        val audioInformation: String?,
        val visualInformation: String?,
        val haselevator: String?,
        val wheelchairBoarding: String?,
        val extId: String?,
        val type: String? = "ADDRESS",
        val lines: List<Line>
    ) : Place()

    /**
     * Has the same fields as the deprecated ClusteredLineStopPoint. Each entry in
     * upcomingDeparturesForLine pairs a list of schedules with a list of line information under
     * one string key, and the map defaults to empty.
     */
    data class StopPointWithSchedules(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val mode: Modes,
        val lines: List<LineStopPoint>,
        val stopPoint: StopPoint,
        val upcomingDeparturesForLine: Map<String, Pair<List<StopPointTimeSchedule>, List<LineInformation>>> = emptyMap()
    ) : Place() {
        // Pairs each line with the stop point it serves here, kept separate from the outer
        // stopPoint field.
        data class LineStopPoint(
            val line: Line,
            val stopPoint: StopPoint
        )
    }
}
