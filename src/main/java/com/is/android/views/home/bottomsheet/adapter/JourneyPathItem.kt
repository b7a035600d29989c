/*
 * Models the pieces of a journey path summary: text labels, dividers, mode icons, operator logos,
 * line chips and a "show more" marker. Each kind is a data class of one sealed type, so a `when`
 * over it can cover every case.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import androidx.annotation.DrawableRes
import com.calberio.instantbase.model.line.Line
import com.calberio.model.core.data.transport.Modes

sealed class JourneyPathItem {
    /**
     * Each kind defaults its id to a fixed constant, so two items of the same kind share an id
     * unless one is passed explicitly.
     */
    abstract val id: String

    data class Text(
        override val id: String = "text",
        val text: String
    ) : JourneyPathItem()

    data class Divider(
        override val id: String = "divider",
    ) : JourneyPathItem()

    data class ModeIcon(
        override val id: String = "mode",
        val mode: Modes
    ) : JourneyPathItem()

    data class Operator(
        override val id: String = "operator",
        val operatorIconUrl: String
    ) : JourneyPathItem()

    data class LineItem(
        override val id: String = "line",
        val line: Line,
        val showDisruption: Boolean,
        @DrawableRes val disruptionImageRes: Int
    ) : JourneyPathItem()

    data class ShowMore(
        override val id: String = "showMore",
    ) : JourneyPathItem()
}
