/*
 * Saves home card states from a settings list, keeping list order so it can later serve as display
 * order.
 */
package app.home.settings

import app.ui.list.ListItem
import transport.home.HomeSettingsRepository

class UpdateCardStatesUseCase(
    private val repo: HomeSettingsRepository
) {
    suspend fun updateCardStates(items: List<ListItem>) {
        // Dividers are dropped here, so the divider branch below is unreachable.
        val cleanedUpItems = items.filterNot { it is ListItem.DividerItem }
        val cardStates =
            cleanedUpItems.map {
                when (it) {
                    is ListItem.DisabledItem -> it.id to false
                    is ListItem.EnabledItem -> it.id to true
                    is ListItem.DividerItem -> error("Cannot happen")
                }
            }.toMap(LinkedHashMap())

        repo.updateState(cardStates)
    }
}
