/*
 * Describes a favorite transit line as an immutable data class: uid and lineId, two colors stored
 * as Int values, lName and sName strings, and a nullable subnetwork, subtitle, mode and a11yFlags
 * string.
 */
package com.calberio.emy.core.database.iv.favorites.models

import transport.Mode

import com.calberio.emy.core.database.iv.journey.model.SubnetworkEntity

public data class FavoriteLineEntity(

    public val uid: String,

    public val lineId: String,

    public val color: Int,

    public val textColor: Int,

    public val lName: String,

    public val sName: String,

    public val subNetwork: SubnetworkEntity?,

    public val subTitle: String?,

    public val mode: Mode?,

    public val a11yFlags: String?,
)
