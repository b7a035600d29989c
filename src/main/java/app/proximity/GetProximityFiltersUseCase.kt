package app.proximity

import app.aroundme.mapfilters.MapFiltersRepository
import app.layout2.Categories
import app.proximityconfig.ProximityConfigContext

internal class GetProximityFiltersUseCase(
    private val aroundMeV2Repository: MapFiltersRepository,
    private val proximityConfigContext: ProximityConfigContext,
) {

    /**
     * Any exception while loading the sub-level filters gives an empty list, so callers go on
     * without filters instead of failing.
     */
    suspend operator fun invoke(): List<Categories> {
        return try {
            aroundMeV2Repository.getSubLevelFilters().get(proximityConfigContext).filters.map { it.categories }
        } catch (exception: Exception) {
            emptyList()
        }
    }
}
