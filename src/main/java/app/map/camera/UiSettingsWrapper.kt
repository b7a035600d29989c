/*
 * Each flag is a read-write property: a caller reads a control's or gesture's current state and
 * switches it by assigning a Boolean.
 */
package app.map.camera

/** The map's UI controls and gestures. */
interface UiSettingsWrapper {
    var isCompassEnabled: Boolean
    var isZoomControlsEnabled: Boolean
    var isMapToolbarEnabled: Boolean
    var isMyLocationButtonEnabled: Boolean
    var isScrollGesturesEnabled: Boolean
    var isRotateGesturesEnabled: Boolean
    var isTiltGesturesEnabled: Boolean
    var isZoomGesturesEnabled: Boolean
}
