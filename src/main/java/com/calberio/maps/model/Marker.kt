/*
 * Exposes a placed marker's position, look, text, stacking order, behaviour flags and tag, plus
 * calls that set its anchors and icon, show or hide its info window, and remove it.
 */
package com.calberio.maps.model

import maps.BitmapDescriptor
import maps.LatLng2

/** A marker placed on the map. */
interface Marker {
    val id: String
    var position: LatLng2
    var alpha: Float
    var rotation: Float
    var title: String?
    var snippet: String?
    var zIndex: Float
    var isDraggable: Boolean
    var isFlat: Boolean
    var isVisible: Boolean
    var tag: Any?
    fun setAnchor(anchorU: Float, anchorV: Float)
    fun setInfoWindowAnchor(anchorU: Float, anchorV: Float)
    fun setIcon(icon: BitmapDescriptor)
    fun showInfoWindow()
    fun hideInfoWindow()
    fun remove()
}
