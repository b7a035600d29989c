/*
 * Mutable data class for a favorite line, holding ids, colors, both names, and an optional
 * subnetwork and mode, compared by value.
 */
package com.calberio.emy.core.database.favorites.models

import app.line3.TransportMode

import com.calberio.emy.core.database.iv.journey.model.SubnetworkEntity

data class FavoriteLineEntity(
    var uid: String,

    var lineId: String,

    var color: Int,

    var textColor: Int,

    var lName: String,

    var sName: String,

    var subNetwork: SubnetworkEntity?,

    var mode: TransportMode?,

    var a11yFlags: String?
)
