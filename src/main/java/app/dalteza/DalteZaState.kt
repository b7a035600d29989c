package app.dalteza

import app.line3.Direction
import app.line3.Line

/**
 * State for vehicle monitoring.
 * Every field has a default, so DalteZaState() is a valid starting state.
 */
data class DalteZaState(
    val refreshTimerInMillis: Int? = null,
    val loading: Boolean = false,
    val error: Boolean = false,
    val line: Line? = null,
    val directions: List<Direction> = emptyList(),
    val selectedDirection: Direction? = null,
)
