/*
 * Defines the closed set of point kinds a map can show, each an immutable data class that carries
 * an id, a coordinate and an optional brand id. Since Point is sealed, a `when` over it can be
 * exhaustive without an else branch, so adding a subtype makes each such `when` list it. Data
 * classes give value equality: points of the same subtype with equal fields compare and hash
 * alike.
 */
package com.calberio.model.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

sealed class Point {

    /**
     * Data class equality uses every constructor field, so two points with the same id but
     * different coordinates are not equal.
     */
    abstract val id: String
    abstract val latLng: LatLng
    /**
     * Nullable in every subtype, so callers must handle a point with no brand.
     */
    abstract val brandId: String?

    data class StopPoint(
        override val id: String,
        override val latLng: LatLng,
        val modes: Modes,
        val modeImageName: String?,
        override val brandId: String?
    ) : Point()

    /**
     * Carries one Modes value and, unlike StopPoint, no modeImageName.
     */
    data class ClusteredLineStopPoint(
        override val id: String,
        override val latLng: LatLng,
        val mode: Modes,
        override val brandId: String?
    ) : Point()

    /**
     * Equality is per subtype, so a StopArea and a StopPoint built from identical values are never
     * equal.
     */
    data class StopArea(
        override val id: String,
        override val latLng: LatLng,
        val mode: Modes,
        val modeImageName: String?,
        override val brandId: String?
    ) : Point()

    /**
     * Subtypes holding only the three shared fields differ by type alone; callers tell them apart
     * with `is` checks or `when`.
     */
    data class BikePark(override val id: String, override val latLng: LatLng, override val brandId: String?) : Point()
    data class CarSharingStation(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    /**
     * mode comes after brandId here, so positional construction must follow this order.
     */
    data class FreeFloatingVehicle(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?,
        val mode: Modes
    ) : Point()

    data class TalnoTorStation(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    data class PointOfSale(override val id: String, override val latLng: LatLng, override val brandId: String?) : Point()
    data class BikeSharingStation(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    data class BikeRentalAgency(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    /**
     * lines is nullable while modes is not, so an absent line list stays distinct from an empty
     * one.
     */
    data class GroupedPoint(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?,
        val modes: List<Modes>,
        val name: String?,
        val lines: List<Line>?,
    ) : Point()

    /**
     * subCategory is required; name may be null.
     */
    data class PointOfInterest(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?,
        val subCategory: PointOfInterestSubCategory,
        val name: String?
    ) : Point()

    data class SecureBikePark(override val id: String, override val latLng: LatLng, override val brandId: String?) : Point()
    data class DisruptionPlace(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    data class RideSharingAd(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    data class RideSharingStation(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()

    data class RideSharingPark(override val id: String, override val latLng: LatLng, override val brandId: String?) : Point()
    data class Park(override val id: String, override val latLng: LatLng, override val brandId: String?) : Point()
    data class ParkAndRide(override val id: String, override val latLng: LatLng, override val brandId: String?) : Point()
    data class ChargingStation(
        override val id: String,
        override val latLng: LatLng,
        override val brandId: String?
    ) : Point()
}
