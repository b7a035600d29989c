/*
 * List item model for a station's status, in two variants. Each variant carries an id and station
 * details; Available adds a battery value and optional action, and Unavailable adds an optional
 * string resource for the reason. Both implement DiffItem so a list differ can match items by
 * variant and id, then compare full contents.
 */
package app.station.status

import androidx.annotation.StringRes
import app.diff.DiffItem
import app.action.Action

sealed class StationStatus : DiffItem<StationStatus> {

    data class Available(
        val id: String,
        val stationId: String,
        val name: String,
        val description: String,
        val batteryValue: Int,
        val action: Action?,
        val operatorId: String?,
    ) : StationStatus() {

        /**
         * Identity requires the same variant and id; an Available and an Unavailable with the same
         * id count as different items.
         */
        override fun areItemsTheSame(newItem: StationStatus): Boolean {
            return newItem is Available && newItem.id == id
        }

        /**
         * Uses data class equality, so a change in any field (for example batteryValue 80 to 75)
         * marks the contents as changed.
         */
        override fun areContentsTheSame(newItem: StationStatus): Boolean {
            return newItem is Available && newItem == this
        }
    }

    data class Unavailable(
        val id: String,
        val stationId: String,
        val name: String,
        val description: String,
        @StringRes val reasonRes: Int?,
        val operatorId: String?,
    ) : StationStatus() {

        override fun areItemsTheSame(newItem: StationStatus): Boolean {
            return newItem is Unavailable && newItem.id == id
        }

        /**
         * Equality covers every constructor field, including reasonRes and operatorId.
         */
        override fun areContentsTheSame(newItem: StationStatus): Boolean {
            return newItem is Unavailable && newItem == this
        }
    }
}
