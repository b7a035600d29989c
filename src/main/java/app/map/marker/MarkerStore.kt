/*
 * Keeps map markers in Compose snapshot state, so composables that read them recompose when they
 * change. Three lists hold route, stop and POI markers. allMarkers joins them in that order, and
 * hasSelectedMarker checks the joined list for a selected marker. Both are derived states,
 * recomputed only when their inputs change. The add, get and remove helpers touch only
 * routeMarkers.
 */
package app.map.marker

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import marker.model.MarkerData

class MarkerStore {

    val routeMarkers: SnapshotStateList<MarkerData> = mutableStateListOf()
    val stopMarkers: SnapshotStateList<MarkerData> = mutableStateListOf()
    val poiMarkers: SnapshotStateList<MarkerData> = mutableStateListOf()
    val markerExtras: SnapshotStateMap<String, Any> = mutableStateMapOf()

    // Combined markers state derived from route, stop, and POI markers
    val allMarkers: State<List<MarkerData>> = derivedStateOf {
        routeMarkers + stopMarkers + poiMarkers
    }

    // Efficient hasSelectedMarker check - only recalculated when allMarkers changes
    val hasSelectedMarker: State<Boolean> = derivedStateOf {
        allMarkers.value.any { it.selected }
    }

    fun addMarkers(markers: List<MarkerData>) {
        routeMarkers.addAll(markers)
    }

    fun getMarkerList(): List<MarkerData> = routeMarkers

    fun removeMarkers(markers: List<MarkerData>) {
        // Removes every element equal to any given marker, so duplicates are all dropped.
        routeMarkers.removeAll(markers)
    }


}
