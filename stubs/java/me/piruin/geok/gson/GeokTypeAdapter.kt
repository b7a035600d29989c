// Stand-in for the geok library's Gson support (me.piruin:geok, served only by JitPack, not by
// Maven Central): reads GeoJSON feature collections, features and geometries. Positions are
// [longitude, latitude] as GeoJSON writes them. Only the members that the project calls are here.
package me.piruin.geok.gson

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import me.piruin.geok.LatLng
import me.piruin.geok.geometry.Feature
import me.piruin.geok.geometry.FeatureCollection
import me.piruin.geok.geometry.Geometry
import me.piruin.geok.geometry.LineString
import me.piruin.geok.geometry.MultiLineString
import me.piruin.geok.geometry.MultiPoint
import me.piruin.geok.geometry.MultiPolygon
import me.piruin.geok.geometry.Point
import me.piruin.geok.geometry.Polygon

/** Registers the GeoJSON readers: geometries, features (properties kept as JSON) and collections. */
fun GsonBuilder.registerGeokTypeAdapter(): GsonBuilder = this
    .registerTypeHierarchyAdapter(Geometry::class.java, GeometryDeserializer)
    .registerTypeAdapter(Feature::class.java, FeatureDeserializer)
    .registerTypeAdapter(FeatureCollection::class.java, FeatureCollectionDeserializer)

private object GeometryDeserializer : JsonDeserializer<Geometry> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Geometry {
        val obj = json.asJsonObject
        val type = obj.get("type")?.asString ?: throw JsonParseException("geometry without type")
        val coordinates = obj.get("coordinates")?.asJsonArray
            ?: throw JsonParseException("$type without coordinates")
        return when (type) {
            "Point" -> Point(coordinates.toLatLng())
            "LineString" -> LineString(coordinates.toLatLngs())
            "Polygon" -> coordinates.toPolygon()
            "MultiPoint" -> MultiPoint(coordinates.map { Point(it.asJsonArray.toLatLng()) })
            "MultiLineString" -> MultiLineString(coordinates.map { LineString(it.asJsonArray.toLatLngs()) })
            "MultiPolygon" -> MultiPolygon(coordinates.map { it.asJsonArray.toPolygon() })
            else -> throw JsonParseException("unsupported geometry $type")
        }
    }
}

private object FeatureDeserializer : JsonDeserializer<Feature<*>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Feature<*> {
        val obj = json.asJsonObject
        val geometry = obj.get("geometry")?.takeUnless { it.isJsonNull }
            ?.let { GeometryDeserializer.deserialize(it, Geometry::class.java, context) }
        return Feature(geometry, obj.get("properties")?.takeUnless { it.isJsonNull })
    }
}

private object FeatureCollectionDeserializer : JsonDeserializer<FeatureCollection<*>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FeatureCollection<*> {
        val features = json.asJsonObject.get("features")?.asJsonArray ?: JsonArray()
        return FeatureCollection(features.map { FeatureDeserializer.deserialize(it, Feature::class.java, context) })
    }
}

private fun JsonArray.toLatLng(): LatLng {
    if (size() < 2) throw JsonParseException("position needs longitude and latitude")
    return LatLng(latitude = get(1).asDouble, longitude = get(0).asDouble)
}

private fun JsonArray.toLatLngs(): List<LatLng> = map { it.asJsonArray.toLatLng() }

private fun JsonArray.toPolygon(): Polygon {
    val rings = map { it.asJsonArray.toLatLngs() }
    if (rings.isEmpty()) throw JsonParseException("polygon without rings")
    return Polygon(rings.first(), rings.drop(1))
}
