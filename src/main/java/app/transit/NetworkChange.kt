/*
 * Sealed hierarchy with two change records, one for places and one for lines, so a when over
 * NetworkChange needs only these two branches.
 */
package app.transit

sealed class NetworkChange {

    /**
     * Holds a place's current values beside new-prefixed counterparts; hasChanged is a non-null
     * flag, while isDeprecated and every new-prefixed field may be null.
     */
    data class Place(
        val id: String,
        val type: String,
        val name: String?,
        val lat: Double?,
        val lon: Double?,
        private val extid: String?,
        val hasChanged: Boolean,
        private val isDeprecated: Boolean?,
        private val newtype: String?,
        val newid: String?,
        private val newextid: String?,
        val newlat: Double?,
        val newlon: Double?,
        val newname: String?

        )


        : NetworkChange()

    /**
     * toDelete is a nullable Boolean, so a condition on it must handle null as well as true and
     * false.
     */
    data class Line(
        val id: String,
        private val type: String,
        private val lName: String?,
        val toDelete: Boolean?,
        private val operatorId: String?,
    )


        : NetworkChange()
}
