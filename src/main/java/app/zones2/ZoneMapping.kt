/*
 * Converts a ProviderZoneResponse into BrandZones. The operator is looked up in the given brand
 * map, and each zone's geometries JSON is parsed with a shared Gson that has the Geok type
 * adapters registered. A zone with a missing field, an unknown type name or unparsable geometry is
 * logged and dropped, while the other zones are still kept. A missing operator is not caught and
 * fails the whole call.
 */
package app.zones2

import app.tod.toLatLngLists
import app.transport.BrandZones
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.calberio.model.core.data.network.AppNetwork
import logging.Logger2
import me.piruin.geok.geometry.FeatureCollection
import me.piruin.geok.gson.registerGeokTypeAdapter

/**
 * Shared Gson instance, created lazily on first use.
 */
private val lazyGson = lazy {
    createGson()
}

private fun createGson(): Gson =
    GsonBuilder()
        .registerGeokTypeAdapter()
        .create()

/**
 * The lazy delegate uses its default synchronized mode, so the Gson instance is built at most
 * once, even across threads.
 */
private fun getGson(): Gson = lazyGson.value

internal fun ProviderZoneResponse.toBrandZones(brands: Map<String, AppNetwork.Operator>): BrandZones {
    // A null operatorId, or one absent from brands, throws NullPointerException here, outside the
    // per-zone try.
    val brand = brands[operatorId]!!
    return BrandZones(
        brand = brand,
        zones = buildList {
            zones.forEach {
                // Any exception for a zone turns that zone into null, for example an
                // IllegalArgumentException from valueOf when type is "FOO". The null is skipped by
                // ?.let(::add).
                try {
                    BrandZones.BrandZone(
                        id = it.zoneId!!,
                        style = BrandZones.BrandZone.ZoneStyle(
                            color = it.zoneInfo!!.color!!,
                            zoneType = BrandZones.BrandZone.ZoneType.valueOf(it.zoneInfo.type!!)
                        ),
                        geometries = run {
                            val featureCollection: FeatureCollection<*> = getGson().fromJson(it.geometries, FeatureCollection::class.java)
                            featureCollection.toLatLngLists()
                        }
                    )
                } catch (exception: Exception) {
                    // The log entry gets the zone itself and the original exception wrapped in a
                    // new Exception.
                    Logger2.logError(ProviderZoneResponse.Zone::class.simpleName ?: "Unknown", it, Exception(exception))
                    null
                }?.let(::add)
            }
        }
    )
}
