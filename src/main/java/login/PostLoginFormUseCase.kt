package login

import app.interaction.repository.InteractionRepository
import com.calberio.core.utilities.result.Result

/** Sends a provider's login form (the values of its fields by path); success links the user's account with it. */
class PostLoginFormUseCase(private val repository: InteractionRepository) {
    suspend operator fun invoke(providerId: String, body: HashMap<String, Any>): Result<Unit> =
        repository.postProviderForm(providerId, body)
}
