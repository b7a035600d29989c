/*
 * Base type for line list rows; each row has a string id and is diffed through DiffItem.
 */
package app.galteto

import app.diff.DiffItem

abstract class LineModeItem : DiffItem<LineModeItem> {
    abstract val id: String
}
