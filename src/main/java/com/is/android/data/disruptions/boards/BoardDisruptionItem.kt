/*
 * Models each kind of row a disruptions board can show as one subtype of a sealed class, so a
 * `when` over an item can cover every kind without an else branch. Each subtype carries its own
 * payload plus an `isCurrent` flag that it supplies as a constructor property.
 */
package com.`is`.android.data.disruptions.boards

import android.graphics.drawable.LayerDrawable
import com.calberio.instantbase.model.disruptions.Disruption
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.disruptions.TimeSortedLinesDisruptions
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesLineDisruption
import java.util.UUID

sealed class BoardDisruptionItem {

    /**
     * Every subtype overrides this through its constructor, so it takes part in that subtype's
     * equals, hashCode and copy.
     */
    abstract val isCurrent: Boolean

    /**
     * Set in the base class body, so it is outside data-class equality: two equal items get
     * different values, and copy() makes a new one.
     */
    val uuid: UUID = UUID.randomUUID()

    data class Section(
            val nameRes: Int,
            override val isCurrent: Boolean,
            val additionalText: String? = null,
            val drawable: LayerDrawable? = null
    ) : BoardDisruptionItem()

    data class NoDisruption(override val isCurrent: Boolean) : BoardDisruptionItem()

    data class Line(
        val disruption: DisruptionsStatesLineDisruption,
        override val isCurrent: Boolean
    ) : BoardDisruptionItem()

    data class FavoriteLine(
        val line: com.calberio.instantbase.model.line.Line,
        val disruptions: List<BoardLineDisruption>,
        override val isCurrent: Boolean
    ) : BoardDisruptionItem()

    /**
     * Groups several `Line` items, each keeping its own `isCurrent` flag apart from this group's.
     */
    data class Lines(
        val lines: List<Line>,
        override val isCurrent: Boolean
    ) : BoardDisruptionItem()

    data class Bus(
            val disruption: Disruption?,
            val placeholderRes: Int?,
            override val isCurrent: Boolean
    ) : BoardDisruptionItem()

    data class AreaDisruptions(
            val areaId: String,
            val name: String,
            val category: String,
            val criticity: String,
            override val isCurrent: Boolean
    ) : BoardDisruptionItem()

    data class SubnetworkDisruptions(
            val subnetworkId: String,
            val name: String,
            val category: String,
            val criticity: String,
            val timeSorted: TimeSortedLinesDisruptions,
            override val isCurrent: Boolean
    ) : BoardDisruptionItem()

    data class NoFavorite(
            override val isCurrent: Boolean
    ) : BoardDisruptionItem()
}
