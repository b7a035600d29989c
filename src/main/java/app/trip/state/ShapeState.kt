/*
 * Models loading trip shapes: Error and Loading carry nothing, and Data holds the loaded
 * TripShapes.
 */
package app.trip.state

import app.navigation.TripShapes

sealed class ShapeState {
    data object Error : ShapeState()
    data object Loading : ShapeState()
    data class Data(val shape: TripShapes) : ShapeState()
}
