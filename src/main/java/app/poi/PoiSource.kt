package app.poi

import app.search.SearchItem
import ti1.h_2

/**
 * Returns the searchable POI items wrapped in h_2.
 */
interface PoiSource {
    operator fun invoke(): h_2<List<SearchItem>>
}
