/*
 * Returns the category of each map filter for the proximity config context, or an empty list if
 * loading the map options throws any Exception.
 */
package app.proximity

import app.aroundme.mapfilters.MapFiltersRepository
import app.layout2.Categories
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class GetProximityFiltersUseCase(
    private val aroundMeV2Repository: MapFiltersRepository,
    private val proximityConfigContext: ProximityConfigContext,
) {

    suspend operator fun invoke(): List<Categories> {
        return try {
            aroundMeV2Repository.mapOptions.get(proximityConfigContext).filters.map { it.category }
        } catch (exception: Exception) {
            emptyList()
        }
    }
}
