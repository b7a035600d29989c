/*
 * Reads the current user once from the injected user flow source, converts it to a stop-area model
 * and wraps it in a Result, turning a null value into an error.
 */
package app.auth.usecase

import app.user.model.AuthenticatedUser
import app.repository.contract.StopAreaLoader
import app.userinfo.consent.UserFlowSource
import app.userinfo2.toUserInfoModel
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class GetIdfmAuthenticatedUserUseCase(
    private val getIdfmUserFlow: UserFlowSource,
) : StopAreaLoader {
    override suspend fun load(): Result<AuthenticatedUser.StopAreaModel?> {
        // first() suspends until the flow emits and keeps only that value; later emissions are
        // ignored.
        val user = getIdfmUserFlow().map { it?.toUserInfoModel() }.first()

        return when (user) {
            // The error holds a bare Exception with no message.
            null -> Result.Error(Exception())
            else -> Result.factory.success(user)
        }
    }
}
