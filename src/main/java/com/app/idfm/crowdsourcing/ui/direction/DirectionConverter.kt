/*
 * Maps a transport Direction to the crowdsourcing Direction model, passing its display value
 * twice.
 */
package com.app.idfm.crowdsourcing.ui.direction

import com.app.idfm.crowdsourcing.data.model.Direction
import com.calberio.model.core.data.transport.Direction as DirectionTransport

fun DirectionTransport.toDirectionItem() = Direction(
    display,
    direction,
    display
)
