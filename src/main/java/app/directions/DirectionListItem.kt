/*
 * Base type for direction list rows, each comparable through DiffItem.
 */
package app.directions

import app.diff.DiffItem

abstract class DirectionListItem : DiffItem<DirectionListItem>
