package app.proximity

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import logging.Logger2 as Logger
import app.map.shape.MapShape
import app.proximity.model.BrandDalbeNix
import app.util.mapData
import app.util.parseColorOrDefault
import app.zones.ZonesRepository
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class GetBrandDalbeNixUseCase(
    private val repository: ZonesRepository,
) {

    /**
     * Emits this brand's zones. Each zone color is parsed with Color.WHITE as the fallback, and
     * the fill is that color at alpha 127 of 255, about 50% opacity.
     */
    operator fun invoke(brandId: String): Flow<StoreReadResponse<BrandDalbeNix>> {
        return repository.zones()
            .stream(StoreReadRequest.cached(brandId, false))
            .mapData {
                BrandDalbeNix(
                    brand = it.operator,
                    dalbeNix = it.zones.map { geofencingZone ->
                        val serviceColor = geofencingZone.properties.color.parseColorOrDefault(Color.WHITE)
                        // Half-transparent fill derived from the zone color
                        val fillColor = ColorUtils.setAlphaComponent(serviceColor, 127)
                        BrandDalbeNix.ServiceZone(
                            geofencingZone.name,
                            geofencingZone.properties.type,
                            geofencingZone.polygons.mapNotNull { points ->
                                try {
                                    MapShape.Polygon(points, serviceColor, fillColor)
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
