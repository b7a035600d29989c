/*
 * Bundles a stop point, a transport line and a grouped-point schedule that may be null.
 */
package com.app.idfm.pribevio.data

import com.google.errorprone.annotations.Immutable
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.model.core.data.place.GroupedPointTimeSchedule
import com.calberio.model.core.data.place.Place

/**
 * Callers must handle a null matching value.
 */
@Immutable
data class LineStopPointDetails(
    val stopPoint: Place.StopPoint,
    val line: Transport.Line,
    val matching: GroupedPointTimeSchedule?,
)
