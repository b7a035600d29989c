/*
 * Immutable state for a grouped point's details: the chosen mode, loading and error flags,
 * schedules and the lines to display.
 */
package com.app.idfm.pribevio.data

import com.google.errorprone.annotations.Immutable
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.model.core.data.place.GroupedPointTimeSchedule
import com.calberio.model.core.data.transport.Modes

/**
 * Only selectedMode has no default, so a new state starts not loading, without error and with
 * empty lists.
 */
@Immutable
data class GroupedPointDetailsState(
    val selectedMode: Modes,
    val loading: Boolean = false,
    val schedules: List<GroupedPointTimeSchedule> = emptyList(),
    val displayLines: List<Transport.Line> = emptyList(),
    val error: Boolean = false,
)
