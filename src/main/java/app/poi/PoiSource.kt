package app.poi

import places.SearchItem
import kotlinx.coroutines.flow.Flow

/**
 * Returns the searchable POI items wrapped in Flow.
 */
interface PoiSource {
    operator fun invoke(): Flow<List<SearchItem>>
}
