/*
 * Returns the interaction model for a name by awaiting a value from one of two repository flows,
 * chosen by whether a provider id is given.
 */
package form

import app.interaction.repository.InteractionRepository
import app.vehicle.InteractionModel
import com.calberio.core.utilities.result.Result
import app.util.skipMemory as awaitValue

class InteractionsFetchUseCase(private val repository: InteractionRepository) {
    suspend operator fun invoke(
        name: String,
        providerId: String?
    ): Result<InteractionModel> {
        // A null providerId awaits the flow keyed by name alone; otherwise the key is the name
        // paired with the provider id.
        return if (providerId == null) {
            repository.interactionsFlow().awaitValue(name)
        } else {
            repository.providerInteractionsFlow().awaitValue(name to providerId)
        }
    }

}
