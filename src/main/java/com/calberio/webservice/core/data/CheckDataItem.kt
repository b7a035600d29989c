/*
 * Models check results as a sealed hierarchy with two variants, Line and Place, each with a
 * non-null id and type. A `when` over CheckDataItem can therefore cover both cases exhaustively.
 */
package com.calberio.webservice.core.data

sealed class CheckDataItem {
    abstract val id: String
    abstract val type: String

    data class Line(
        override val id: String,
        override val type: String,
        val lName: String?,
        val toDelete: Boolean?,
        val operatorId: String?,
    ) : CheckDataItem()

    /**
     * Keeps current name, coordinates and extid beside their new-prefixed counterparts; among its
     * own fields only hasChanged is non-nullable.
     */
    data class Place(
        override val id: String,
        override val type: String,
        val name: String?,
        val lat: Double?,
        val lon: Double?,
        val extid: String?,
        val hasChanged: Boolean,
        val isDeprecated: Boolean?,
        val newtype: String?,
        val newid: String?,
        val newextid: String?,
        val newlat: Double?,
        val newlon: Double?,
        val newname: String?,
    ) : CheckDataItem()
}
