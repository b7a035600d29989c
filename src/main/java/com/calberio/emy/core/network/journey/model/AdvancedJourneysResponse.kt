/*
 * Kotlinx-serializable model of an advanced journey search response: a list of journey groups plus
 * optional paging links read from the JSON key "_links". Defaults let a payload without "groups"
 * decode to an empty list and one without "_links" decode to null links. Each of the three classes
 * compares, hashes and prints by its fields, so two decoded responses with the same content are
 * equal.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AdvancedJourneysResponse(val groups: List<DefaultJourneysResponse> = emptyList(), @SerialName("_links") val links: Links? = null) {

    @Serializable
    class Links(val next: DepartureDateTime? = null, val previous: DepartureDateTime? = null) {

        @Serializable
        class DepartureDateTime(val departureDateTime: String? = null, val arrivalDateTime: String? = null) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DepartureDateTime) return false

                if (departureDateTime != other.departureDateTime) return false
                if (arrivalDateTime != other.arrivalDateTime) return false

                return true
            }

            override fun hashCode(): Int {
                // A null field contributes 0, then the running value is multiplied by 31 before
                // adding the next field, so a pair with both times null hashes to 0.
                var result = departureDateTime?.hashCode() ?: 0
                result = 31 * result + (arrivalDateTime?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "DepartureDateTime(departureDateTime=$departureDateTime, arrivalDateTime=$arrivalDateTime)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Links) return false

            if (next != other.next) return false
            if (previous != other.previous) return false

            return true
        }

        override fun hashCode(): Int {
            var result = next?.hashCode() ?: 0
            result = 31 * result + (previous?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Links(next=$next, previous=$previous)"
        }


    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdvancedJourneysResponse) return false

        // List equality checks size and then each element in order, so the same groups in a
        // different order make the responses unequal.
        if (groups != other.groups) return false
        if (links != other.links) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groups.hashCode()
        result = 31 * result + (links?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdvancedJourneysResponse(groups=$groups, links=$links)"
    }
}
