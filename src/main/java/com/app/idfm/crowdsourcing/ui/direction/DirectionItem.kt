package com.app.idfm.crowdsourcing.ui.direction

import com.calberio.model.core.util.adapters.DiffComparator

/**
 * Subclasses supply the id and the DiffComparator checks used by DirectionItemDiffCallback.
 */
abstract class DirectionItem : DiffComparator<DirectionItem> {
    abstract val id: String
}
