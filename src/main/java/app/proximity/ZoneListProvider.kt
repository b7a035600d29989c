package app.proximity

import app.transport.proximity.ProximityRepository
import category.CategoryItem

/**
 * Provides the list of zones held by [ProximityRepository].
 */
class ZoneListProvider(private val repository: ProximityRepository) {

    fun getZones(): List<CategoryItem.Mode> {
        return repository.getProximities()
    }
}
