/*
 * Fulfils the POI refresh contract by clearing the place data source's history rather than
 * fetching anything.
 */
package app.search.domain

import app.poi.PoiRefresher
import app.searchplace.PlaceDataSource

internal class RefreshPlacesUseCase(private val repo: PlaceDataSource) : PoiRefresher {
  override suspend fun refresh() {
    repo.clearHistory()
  }
}
