package com.calberio.emy.core.model.layout.schedules

import com.calberio.emy.core.model.layout.SchedulesWidget
import kotlinx.serialization.Serializable

/**
 * Individual tab for schedules view
 */
@Serializable data class SchedulesTab(val iconUrl: String?, val title: TabTitle, val widgets: List<SchedulesWidget>)
