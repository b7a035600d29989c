package form

import app.interaction.repository.InteractionRepository
import app.vehicle.InteractionModel
import com.calberio.core.utilities.result.Result
import store.awaitValue

class InteractionsFetchUseCase(private val repository: InteractionRepository) {
    suspend fun fetchInteractions(
        name: String,
        providerId: String?
    ): Result<InteractionModel> {
        // A null providerId selects the general flow. Otherwise the key is the pair of name and
        // providerId.
        return if (providerId == null) {
            repository.interactionsFlow().awaitValue(name)
        } else {
            repository.providerInteractionsFlow().awaitValue(name to providerId)
        }
    }

}
