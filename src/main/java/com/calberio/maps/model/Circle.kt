/*
 * Exposes a drawn circle's geometry, styling, stacking order, visibility and attached tag, and
 * removes the circle through remove.
 */
package com.calberio.maps.model

import maps.LatLng2

/** A circle drawn on the map. */
interface Circle {
    val id: String
    var center: LatLng2
    var radius: Double
    var fillColor: Int
    var strokeColor: Int
    var strokeWidth: Float
    var zIndex: Float
    var isVisible: Boolean
    var tag: Any?
    fun remove()
}
