/*
 * Defines the fixed set of schedule tabs, each carrying a string resource title.
 */
package com.calberio.feature.transport.ixdanix.ui.tabs

import androidx.annotation.StringRes
import resources.TabTitles

sealed class ScheduleTab(@StringRes open val title: Int) {

    companion object {
        /**
         * The only mapping from names to tabs; unknown names throw, and callers catch this to skip
         * them.
         */
        fun fromName(name: String): ScheduleTab = when (name) {
            "SCHEMATIC" -> SchematicTab
            "LOCAL" -> LocalTab
            "REGIONAL" -> RegionalTab
            else -> throw IllegalArgumentException("Schedule tab Fragment type [$name] unknown")
        }
    }

    object SchematicTab : ScheduleTab(TabTitles.SCHEMATIC)

    object LocalTab : ScheduleTab(TabTitles.LOCAL)

    object RegionalTab : ScheduleTab(TabTitles.REGIONAL)
}
