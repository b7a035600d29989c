/*
 * Result of the road map screen. Each field is null when that choice is absent.
 */
package app.feature.modules

import app.extra.AvoidLine
import app.extra.AvoidStop

data class RoadMapResult(
    val avoidLine: AvoidLine?,
    val avoidStop: AvoidStop?
)
