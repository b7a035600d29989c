/*
 * Exposes the user flow source as a flow of stop-area models, converting each emitted user and
 * passing null through.
 */
package app.auth.usecase

import app.user.model.AuthenticatedUser
import app.repository.contract.StateSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.toUserInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetIdfmDefaultUserFlowUseCase(
    private val getIdfmUserFlow: UserFlowSource,
) : StateSource {
    override operator fun invoke(): Flow<AuthenticatedUser.StopAreaModel?> {
        // Nothing is converted until the returned flow is collected.
        return getIdfmUserFlow().map { it?.toUserInfoModel() }
    }
}
