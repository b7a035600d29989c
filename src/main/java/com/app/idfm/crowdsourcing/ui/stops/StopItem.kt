/*
 * Common shape for rows in the stops list; subtypes supply the id, name, optional city and their
 * own diff rules.
 */
package com.app.idfm.crowdsourcing.ui.stops

import com.calberio.model.core.util.adapters.DiffComparator

sealed class StopItem : DiffComparator<StopItem> {
    abstract val id: String
    abstract val name: String
    abstract val city: String?
}
