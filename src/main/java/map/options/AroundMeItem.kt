package map.options

import app.layout2.Categories

/**
 * One filter category of the around-me map with its line items, and how much of it is shown:
 * every stored filter of the category, some of them, or none.
 */
data class AroundMeItem(val category: Categories, val state: State) {
    enum class State {
        Enabled,
        PartiallyDisabled,
        Disabled,
    }
}
