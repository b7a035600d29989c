/*
 * Loads polyline descriptors from the proximity repository and turns each one into a map shape
 * styled with the current proximity filters and one clustering config; a failed load is passed
 * straight back.
 */
package app.proximity

import app.map.shape.MapShape
import app.map.shape.buildPolylineOverlay
import app.proximity2.ProximityRepository
import core.option.Option
import org.mobilenativefoundation.store.store5.impl.extensions.get
import com.calberio.core.utilities.result.Result

internal class GetProximityShapesUseCase(
    private val proximityRepository: ProximityRepository,
    private val getProximityFiltersUseCase: GetProximityFiltersUseCase,
) {
    suspend operator fun invoke(): Result<List<MapShape>> {
        val result = proximityRepository.loadShapes()
        // Returning early skips the config and filter lookups when loading fails.
        if (result is Result.Error) {
            return result
        }
        result as Result.Success
        val polylineDescriptors = result.data
        // Fetched once from the store with Option.None as the key and reused for every descriptor.
        val clusteringConfig = proximityRepository.clusteringConfigV4.get(Option.None)
        val filters = getProximityFiltersUseCase()
        val mapShapes = polylineDescriptors.map { it.buildPolylineOverlay(filters, clusteringConfig) }

        return Result.Success(mapShapes)
    }
}
