package app.itinerary

import android.content.res.Resources
import com.`is`.android.R

/**
 * How the trip results are ordered; stored by name under "pref_sort_order" (FASTEST when unset).
 */
enum class SortOrder {
    FASTEST,
    LESS_WALK,
    LESS_TRANSFERS;

    companion object {
        /** The order stored under [name], or null for a name that is none of them. */
        fun fromName(name: String): SortOrder? = entries.firstOrNull { it.name == name }
    }
}

/** The order's name as the settings show it. */
fun SortOrder.getLabel(resources: Resources): String = resources.getString(
    when (this) {
        SortOrder.FASTEST -> R.string.trip_settings_sort_fastest
        SortOrder.LESS_WALK -> R.string.trip_settings_sort_less_walk
        SortOrder.LESS_TRANSFERS -> R.string.trip_settings_sort_less_transfers
    }
)
