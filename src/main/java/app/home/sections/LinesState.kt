/*
 * The lines are either still loading or loaded as an immutable list.
 */
package app.home.sections

import app.line2.Line
import kotlinx.collections.immutable.ImmutableList

internal sealed class LinesState {
    data object Loading : LinesState()
    data class Data(val lines: ImmutableList<Line>) : LinesState()
}
