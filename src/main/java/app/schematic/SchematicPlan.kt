/*
 * Contract for a plan that exposes its map state and visibility, and sets up a listener in a given
 * scope.
 */
package app.schematic

import kotlinx.coroutines.CoroutineScope
import ovh.plrapps.mapcompose.ui.state.MapState

interface SchematicPlan {
    val isVisible: Boolean
    val mapState: MapState

    fun setMapListener(viewModelScope: CoroutineScope)
}
