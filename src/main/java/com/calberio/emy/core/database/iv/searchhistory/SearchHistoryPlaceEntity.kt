/*
 * A mutable holder for a place: identifiers, a coordinate pair, display strings, a type string and
 * a list of modes, with equality, hashing and a string form over all ten fields. Both coordinates
 * default to 0.0, so an instance whose latitude and longitude were never set matches, on those
 * fields, one placed exactly at 0.0, 0.0. uid, name, type and modes are lateinit and must be
 * assigned before equals, hashCode or toString is called.
 */
package com.calberio.emy.core.database.iv.searchhistory

import mode.Mode

class SearchHistoryPlaceEntity {

    lateinit var uid: String

    var internalId: String? = null

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    lateinit var name: String

    var description: String? = null

    var fullName: String? = null

    lateinit var type: String

    var logo: String? = null

    lateinit var modes: List<Mode>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHistoryPlaceEntity) return false

        if (uid != other.uid) return false
        if (internalId != other.internalId) return false
        // Compared like Double.compare, so NaN and -0.0 are handled consistently with hashCode
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (fullName != other.fullName) return false
        if (type != other.type) return false
        if (logo != other.logo) return false
        // List equality goes element by element and depends on order, so lists holding the same
        // modes in a different order make two otherwise identical places unequal.
        if (modes != other.modes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (internalId?.hashCode() ?: 0)
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + modes.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchHistoryPlaceEntity(uid=$uid, internalId=$internalId, latitude=$latitude, longitude=$longitude, " +
            "name=$name, description=$description, fullName=$fullName, type=$type, logo=$logo, modes=$modes)"
}
