/*
 * Treats two alerts as the same row when their ids match, and skips the rebind when both content
 * and category are equal.
 */
package app.alerts2

import androidx.recyclerview.widget.DiffUtil
import app.alerts.model.AlertItem

class AlertDiffCallback : DiffUtil.ItemCallback<AlertItem>() {
    override fun areItemsTheSame(
        oldItem: AlertItem,
        newItem: AlertItem
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: AlertItem,
        newItem: AlertItem
    ) = oldItem.content == newItem.content && oldItem.category == newItem.category
}
