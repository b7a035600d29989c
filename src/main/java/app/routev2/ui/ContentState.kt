/*
 * Models a screen's content as exactly one of three states (an error, a loaded list of journey
 * items, or loading), and every state carries its LineType mode.
 */
package app.routev2.ui

import text.TextValue
import app.journey4.JourneyItem
import app.layout2.LineLayout.LineType
import kotlinx.collections.immutable.ImmutableList

sealed interface ContentState {

    val mode: LineType

    /**
     * The refresh button stays hidden unless a caller asks for it.
     */
    data class Error(
        override val mode: LineType,
        val iconRes: Int,
        val errorRes: TextValue,
        val showRefreshButton: Boolean = false
    ) : ContentState

    data class Data(
        override val mode: LineType,
        val items: ImmutableList<JourneyItem>
    ) : ContentState

    data class Loading(
        override val mode: LineType
    ) : ContentState
}
