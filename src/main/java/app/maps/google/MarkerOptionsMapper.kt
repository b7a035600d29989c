package app.maps.google

import mapconversion.toGoogleLatLng
import maps.MarkerOptions
import mw.p_2

/**
 * Null options are skipped and keep the native defaults.
 */
internal fun MarkerOptions.toGoogleMarkerOptions(): p_2 {
    return p_2().also {
        snippet?.also { value -> it.L1(value) }
        title?.also { value -> it.M1(value) }
        zIndex?.also { value -> it.O1(value.toFloat()) }
        alpha?.also { value -> it.v0(value.toFloat()) }
        isFlat?.also { value -> it.d1(value) }
        rotation?.also { value -> it.K1(value.toFloat()) }
        isVisible?.also { value -> it.N1(value) }
        isDraggable?.also { value -> it.X0(value) }
        // Throws IllegalStateException when the icon has neither a bitmap nor vectorResId.
        icon?.also { value -> it.E1(BitmapDescriptorMapper.toNativeBitmapDescriptor(value)) }
        position?.also { value -> it.J1(value.toGoogleLatLng()) }
        // infoWindowAnchorV must be set whenever infoWindowAnchorU is, or this throws
        // NullPointerException. The same applies to anchorV.
        infoWindowAnchorU?.also { value -> it.F1(value.toFloat(), infoWindowAnchorV!!) }
        anchorU?.also { value -> it.w0(value.toFloat(), anchorV!!) }
    }
}
