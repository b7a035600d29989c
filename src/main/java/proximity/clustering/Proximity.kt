/*
 * Models a nearby item as one of two closed cases: a DepartureResponse place with an integer
 * distance, or a TransportPlace zone. Because the class is sealed, a when over a Proximity can
 * cover both cases without an else branch.
 */
package proximity.clustering

import transit.schedule.DepartureResponse
import app.transport.TransportPlace

sealed class Proximity {
    class ProximityPlace(
        val distance: Int,
        val place: DepartureResponse,
    ) : Proximity() {

        /**
         * Returns a new ProximityPlace where only the arguments passed are replaced; the rest keep
         * this instance's values.
         */
        fun copy(
            distance: Int = this.distance,
            place: DepartureResponse = this.place,
        ): ProximityPlace {
            return ProximityPlace(distance, place)
        }

        override fun equals(other: Any?) = when {
            this === other -> true
            other !is ProximityPlace -> false
            distance != other.distance -> false
            place != other.place -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = distance.hashCode()
            result = 31 * result + place.hashCode()
            return result
        }

        override fun toString(): String {
            return "ProximityPlace(distance=$distance, place=$place)"
        }
    }

    class ProximityZone(
        val zone: TransportPlace,
    ) : Proximity() {

        /**
         * A zone equals only another ProximityZone holding an equal zone, so it never equals a
         * ProximityPlace.
         */
        override fun equals(other: Any?) = when {
            this === other -> true
            other !is ProximityZone -> false
            zone != other.zone -> false
            else -> true
        }

        override fun hashCode(): Int {
            return zone.hashCode()
        }

        override fun toString(): String {
            return "ProximityZone(zone=$zone)"
        }
    }
}
