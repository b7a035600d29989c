/*
 * Streams a brand's zones from the zones store and turns each loaded payload into a BrandDalbeNix
 * value. Each zone keeps its id and zone type, and its geometries become polygons drawn in the
 * zone color with a half-transparent fill. A geometry that cannot be built into a polygon is
 * logged and left out.
 */
package app.proximity

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import logging.Logger2 as Logger
import app.feed.items.Shape
import app.util.mapDataFlow
import dalbenix.BrandServicePolygons as BrandDalbeNix
import app.util.parseColorOrDefault
import app.zones.ZonesRepository
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class GetBrandDalbeNixUseCase(
    private val repository: ZonesRepository,
) {

    fun fetchDalbeNix(brandId: String): Flow<StoreReadResponse<BrandDalbeNix>> {
        return repository.zones
            .stream(StoreReadRequest.cached(brandId, false))
            .mapDataFlow {
                BrandDalbeNix(
                    operator = it.brand,
                    zones = it.zones.map { geofencingZone ->
                        val serviceColor = geofencingZone.style.color.parseColorOrDefault(Color.WHITE)
                        // Half-transparent fill derived from the zone color
                        val fillColor = ColorUtils.setAlphaComponent(serviceColor, 127)
                        BrandDalbeNix.ServiceZone(
                            geofencingZone.id,
                            geofencingZone.style.zoneType,
                            geofencingZone.geometries.mapNotNull { points ->
                                try {
                                    Shape.Polygon(points, serviceColor, fillColor)
                                } catch (exception: Exception) {
                                    Logger.error(List::class.simpleName ?: "Unknown", points, Exception(exception))
                                    null
                                }
                            },
                        )
                    },
                )
            }
    }
}
