package items

import app.action.Action

/**
 * One vehicle of a network, as its list row shows it: [footer] is its name, [distance] in metres,
 * [autonomy] in km and [percentage] its battery level; the row takes taps when [actions] holds a
 * PRIMARY action.
 */
data class NetworkItem(
    val brand: String? = null,
    val model: String? = null,
    val footer: String? = null,
    val description: String? = null,
    val distance: Double? = null,
    val autonomy: Double? = null,
    val percentage: Double? = null,
    val plate: String? = null,
    val actions: List<Action> = emptyList(),
)

/** Brand and model, as far as they are known: "Zity Zoe", "Zoe" or "". */
fun NetworkItem.displayName(): String = listOfNotNull(brand, model).joinToString(" ")
