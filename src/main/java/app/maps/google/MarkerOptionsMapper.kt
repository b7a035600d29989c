/*
 * Builds Google marker options from a shared marker description. Only non-null fields are copied,
 * and the icon is resolved through BitmapDescriptorMapper.
 */
package app.maps.google

import mapconversion.toGoogleLatLng
import maps.MarkerOptions

internal fun MarkerOptions.toGoogleMarkerOptions(): com.google.android.gms.maps.model.MarkerOptions {
    return com.google.android.gms.maps.model.MarkerOptions().also {
        snippet?.also { value -> it.snippet(value) }
        title?.also { value -> it.title(value) }
        zIndex?.also { value -> it.zIndex(value.toFloat()) }
        alpha?.also { value -> it.alpha(value.toFloat()) }
        flat?.also { value -> it.flat(value) }
        rotation?.also { value -> it.rotation(value.toFloat()) }
        visible?.also { value -> it.visible(value) }
        draggable?.also { value -> it.draggable(value) }
        icon?.also { value -> it.icon(BitmapDescriptorMapper.toNativeBitmapDescriptor(value)) }
        position?.also { value -> it.position(value.toGoogleLatLng()) }
        // A set infoWindowAnchorU requires infoWindowAnchorV as well; if V is null, !! throws
        // NullPointerException. V is ignored when U is null.
        infoWindowAnchorU?.also { value -> it.infoWindowAnchor(value.toFloat(), infoWindowAnchorV!!) }
        // The same pairing rule applies to anchorU and anchorV.
        anchorU?.also { value -> it.anchor(value.toFloat(), anchorV!!) }
    }
}
