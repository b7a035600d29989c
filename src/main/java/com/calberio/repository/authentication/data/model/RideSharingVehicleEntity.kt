/*
 * Holds one vehicle tied to a ride-sharing owner id, with equality, hashing and a string form over
 * all seven properties in one order, so equal instances always share a hash.
 */
package com.calberio.repository.authentication.data.model

class RideSharingVehicleEntity {
    var databaseId: Long = 0
    var rideSharingOwnerId: Long = 0
    var brand: String? = null
    var make: String? = null
    var color: String? = null
    var imageUrl: String? = null
    /**
     * The seat count is non-null and starts at 0, so unlike the text fields it always takes part
     * in equality as a number.
     */
    var nbSeats: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideSharingVehicleEntity) return false

        if (databaseId != other.databaseId) return false
        if (rideSharingOwnerId != other.rideSharingOwnerId) return false
        if (brand != other.brand) return false
        if (make != other.make) return false
        if (color != other.color) return false
        if (imageUrl != other.imageUrl) return false
        // Int.hashCode returns the value itself, so comparing the two hashes here gives the same
        // result as comparing the seat counts directly.
        if (nbSeats.hashCode() != other.nbSeats.hashCode()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = databaseId.hashCode()
        result = 31 * result + rideSharingOwnerId.hashCode()
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (make?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        // The seat count is folded in last, after the nullable text fields, each of which counts
        // as 0 when null.
        result = 31 * result + nbSeats.hashCode()
        return result
    }

    override fun toString(): String {
        // The labels are snake_case rather than the property names, and null properties print as
        // the word null.
        return "RideSharingVehicleEntity(database_id=$databaseId, ride_sharing_owner_id=$rideSharingOwnerId, brand=$brand, make=$make, color=$color, image_url=$imageUrl, nb_seats=$nbSeats)"
    }
}
