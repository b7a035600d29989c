/*
 * Turns a zone response into a TodZone. The zone color gets an alpha prefix computed from its
 * opacity. The geometries string is parsed as a GeoJSON FeatureCollection by one lazily built Gson
 * with geok adapters, and each feature becomes one coordinate list. Actions, meeting points and
 * drop-off points are converted alongside. Features and stop points that fail to convert are
 * logged and dropped, while a missing id, lname or zoneColor makes the whole conversion throw.
 */
package app.tod

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import logging.Logger2
import app.transit.StopPointResponse
import app.transit.toStopPoint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import maps.LatLng2
import me.piruin.geok.geometry.LineString
import me.piruin.geok.geometry.MultiLineString
import me.piruin.geok.geometry.MultiPoint
import me.piruin.geok.geometry.MultiPolygon
import me.piruin.geok.geometry.Point
import me.piruin.geok.geometry.Polygon
import me.piruin.geok.gson.registerGeokTypeAdapter
import tod.zone.TodZone
import transit.schedule.Place
import me.piruin.geok.geometry.Feature
import me.piruin.geok.geometry.FeatureCollection
import me.piruin.geok.LatLng

/**
 *Adds [opacity] to a [color] and returns the resulting hex color string.
 */
fun colorWithOpacity(color: String, opacity: Float): String =
    "#" + Integer.toHexString((255 * opacity).toInt()).padStart(2, '0') + color

/**
 * Creates the Gson instance used to parse zone geometries.
 */
fun createGson(): Gson =
    GsonBuilder().registerGeokTypeAdapter()
        .create()

/**
 * A lazily initialized Gson instance.
 */
val gsonLazy = lazy { createGson() }

/**
 *Returns the lazily created Gson instance.
 */
fun getGson(): Gson = gsonLazy.value

/**
 * Copies latitude and longitude from the geok type into the app's LatLng2.
 */
fun LatLng.toLatLng(): LatLng2 {
    return LatLng2(latitude, longitude)
}

/**
 * Converts the geometry of every feature into a list of [LatLng2] coordinates.
 * Multi geometries are flattened into one list per feature; features whose geometry
 * cannot be converted are logged and skipped.
 */
fun <T> FeatureCollection<T>.toLatLngLists(): List<List<LatLng2>> {
    // mapNotNull drops each feature whose conversion returns null, so the result can have fewer
    // lists than there are features.
    return features.mapNotNull {
        try {
            // Point gives a one-element list, Polygon uses its boundary, and multi geometries are
            // flattened into a single list; any other type throws and is caught below.
            when (it.geometry) {
                is Point -> listOf((it.geometry as Point).coordinates.toLatLng())
                is LineString -> (it.geometry as LineString).coordinates.map { c -> c.toLatLng() }
                is Polygon -> (it.geometry as Polygon).boundary.map { c -> c.toLatLng() }
                is MultiLineString -> (it.geometry as MultiLineString).coordinates.map { lst ->
                    lst.coordinates.map { c -> c.toLatLng() }
                }.flatten()
                is MultiPolygon -> (it.geometry as MultiPolygon).polygons.map { poly ->
                    poly.boundary.map { c -> c.toLatLng() }
                }.flatten()

                is MultiPoint -> {
                    (it.geometry as MultiPoint).points.map { p -> p.coordinates.toLatLng() }
                }

                else -> throw IllegalStateException("No support for ${it.properties}")
            }
        } catch(e: Exception) {
            Logger2.n(Feature::class.simpleName ?: "Unknown", it, Exception(e))
            // Returning null removes only this feature and keeps the rest.
            null
        }
    }
}

/**
 * Builds a TodZone from this response; the !! checks throw NullPointerException when a required
 * field is absent.
 */
fun TodZoneResponse.toZoneModel(): TodZone {
    val zoneId = id!!
    val zoneName = lName!!
    val groupId = operatorId
    // The booking message doubles as the group name and is null when there is no booking info.
    val groupName = bookingInfo?.message
    val color = zoneColor!!
    // Example: zoneColor "#FF0000" with null opacity uses 0.2, 255 * 0.2 = 51 = hex 33, giving
    // "#33FF0000".
    val fillColor = colorWithOpacity(zoneColor.removePrefix("#"), opacity ?: 0.2f)
    val duration = bookingInfo?.duration
    // Parsing uses the Gson from createGson, which has the geok type adapters needed for
    // FeatureCollection.
    val featureCollection = getGson().fromJson(geometries, FeatureCollection::class.java)
    val coordinates: List<List<LatLng2>> = featureCollection.toLatLngLists()
    // The zone id serves as both parent id and id, and the operator id as brand id.
    val zoneActions = actions.createActions(
        parentId = zoneId,
        id = zoneId,
        brandId = operatorId,
        taggingInfo = Availability(TransportMode.TOD.apiName(), false)
    )
    // Only name, latLng and id of each stop point are kept; points that fail toStopPoint are
    // logged and dropped.
    val meetingPlaces: List<Place> = meetingPoints.mapNotNull {
        try {
            it.toStopPoint().let { stop -> Place(name = stop.name, latLng = stop.latLng, id = stop.id) }
        } catch (e: Exception) {
            Logger2.n(StopPointResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    // Handled the same way as meeting points, so a bad drop-off point does not fail the zone.
    val dropOffPlaces = dropOffPoints.mapNotNull {
        try {
            it.toStopPoint().let { stop -> Place(name = stop.name, latLng = stop.latLng, id = stop.id) }
        } catch (e: Exception) {
            Logger2.n(StopPointResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    // Arguments are positional, so their order must match the TodZone constructor: groupId comes
    // before zoneName.
    return TodZone(
        zoneId,
        groupId,
        zoneName,
        groupName,
        color,
        fillColor,
        duration,
        zoneActions,
        coordinates,
        meetingPlaces,
        dropOffPlaces
    )
}
