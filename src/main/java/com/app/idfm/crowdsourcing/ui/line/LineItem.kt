/*
 * Base type for line list entries, each carrying a string id for diffing.
 */
package com.app.idfm.crowdsourcing.ui.line

import com.calberio.model.core.util.adapters.DiffComparator

abstract class LineItem : DiffComparator<LineItem> {
    abstract val id: String
}
