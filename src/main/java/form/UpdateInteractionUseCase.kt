/*
 * Stores a form model under a name, first emitting that name into the repository's interactions
 * flow and then saving.
 */
package form

import app.interaction.repository.InteractionRepository
import app.vehicle.InteractionModel
import flows.emitValue

class UpdateInteractionUseCase(private val repository: InteractionRepository) {

    suspend operator fun invoke(name: String, interactions: InteractionModel.FormModel) {
        repository.interactionsFlow().emitValue(name)
        repository.saveInteractions(name, interactions)
    }
}
