/*
 * Describes one titled row of detail info; diffing matches rows by title and treats them as
 * unchanged only when all fields are equal.
 */
package app.placedetail

import app.diff.DiffItem
import app.text.TextValue

data class DetailInfoItem(
    val title: TextValue,
    val description: String? = null,
    val value: TextValue
) : DiffItem<DetailInfoItem> {
    override fun areItemsTheSame(newItem: DetailInfoItem): Boolean = newItem.title == title
    override fun areContentsTheSame(newItem: DetailInfoItem): Boolean = newItem == this
}
