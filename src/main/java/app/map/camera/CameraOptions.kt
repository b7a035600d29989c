/*
 * Holds optional map settings, where null on a field means the caller left that setting
 * unspecified. Most fields are set directly, while camera position, my-location and traffic also
 * have setters that return the same instance, so calls can be chained.
 */
package app.map.camera

import maps.LatLngBounds2

class CameraOptions() {

    var mapToolbarEnabled: Boolean? = null
    /**
     * This is the library's maps.CameraUpdate type, not the CameraUpdate wrapper declared in this
     * package.
     */
    var cameraPosition: maps.CameraUpdate? = null
    var latLngBoundsRestriction: LatLngBounds2? = null
    var minZoomPreference: Float?= null
    var maxZoomPreference: Float?= null
    var zoomControlsEnabled: Boolean? = null
    var zoomEnabled: Boolean? = null
    var scrollEnabled: Boolean? = null
    var tiltEnabled: Boolean? = null
    var rotateEnabled: Boolean? = null
    var compassEnabled: Boolean? = null
    var myLocationEnabled: Boolean? = null
    /**
     * Map type is kept as a raw Int here, unlike MapDelegate.setMapTypeId, which takes a MapType.
     */
    var mapType: Int? = null
    var liteMode: Boolean? = null
    var trafficEnabled: Boolean? = null
    var buildingsEnabled: Boolean? = null
    var indoorEnabled: Boolean? = null


    fun setCameraPosition(cameraPosition: maps.CameraUpdate): CameraOptions {
        this.cameraPosition = cameraPosition
        return this
    }

    fun setMyLocationEnabled(myLocationEnabled: Boolean): CameraOptions {
        this.myLocationEnabled = myLocationEnabled
        return this
    }

    fun setTrafficEnabled(trafficEnabled: Boolean): CameraOptions {
        this.trafficEnabled = trafficEnabled
        return this
    }

}
