/*
 * Hub action that leads to the bike-allowance history; it compares, hashes and prints by value
 * over its three properties, like a data class.
 */
package app.feed.items2

class BikeAllowanceHistoryAction(
    override val actionResId: Int,
    override val isEnabled: Boolean,
    override val tag: String?
) : HubItem.HubAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check accepts only another BikeAllowanceHistoryAction.
        if (other !is BikeAllowanceHistoryAction) return false

        if (actionResId != other.actionResId) return false
        if (isEnabled != other.isEnabled) return false
        // A null tag equals only another null tag.
        if (tag != other.tag) return false

        return true
    }

    /**
     * Mixes the three fields with multiplier 31 and hashes a null tag as 0, so equal actions hash
     * alike; e.g. id 5, enabled true, tag null gives (5*31 + 1231)*31 + 0 = 42966.
     */
    override fun hashCode(): Int {
        var result = actionResId.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed name and labels differ from the class and property names; only the values
        // match.
        return "ShowBikeAllowanceHistory(actionResName=$actionResId, enabled=$isEnabled, tag=$tag)"
    }
}
