/*
 * Saves card visibility and order from a reorderable list of items.
 */
package app.home.settings

import app.reorder.ReorderItem
import transport.home.HomeSettingsRepository

class UpdateCardVisibilityUseCase(
    private val repo: HomeSettingsRepository
) {
    suspend fun updateCardVisibility(items: List<ReorderItem>) {
        // Only titled items are kept, so other item kinds never reach the repository. The
        // LinkedHashMap keeps their order.
        val cleanedUpItems = items.filterIsInstance<ReorderItem.TitledItem>()
        val cardStates =
            cleanedUpItems.map {
                when (it) {
                    is ReorderItem.DisabledItem -> it.id to false
                    is ReorderItem.EnabledItem -> it.id to true
                }
            }.toMap(LinkedHashMap())

        repo.updateState(cardStates)
    }
}
