/*
 * Position keyed by a Spec that pairs a ref string with integer coordinates.
 */
package app.tracking

data class Position(val id: Spec)   {

    data class Coordinates(val x: Int, val y: Int)

    data class Spec(val ref: String,
               val densityCoordinates: Coordinates
    )
}
