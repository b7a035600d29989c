package form

import app.interaction.repository.InteractionRepository
import app.vehicle.InteractionModel

class UpdateInteractionUseCase(private val repository: InteractionRepository) {

    /**
     * Emits before saving. If emit throws, the save is never reached.
     */
    suspend fun updateInteraction(name: String, interactions: InteractionModel.FormModel) {
        repository.interactionsFlow().emit(name)
        repository.saveInteractions(name, interactions)
    }
}
