/*
 * Returns the repository's user flow as it is, so collectors get its emissions directly, null
 * included.
 */
package app.auth.usecase

import android.annotation.SuppressLint
import app.userinfo.consent.UserConsentRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import kotlinx.coroutines.flow.Flow

internal class GetIdfmUserFlowUseCase(
    private val userRepository: UserConsentRepository,
) : UserFlowSource {

    @SuppressLint("DiscouragedApi")
    override fun invoke(): Flow<IdfmUser?> {
        // Each call reads the repository property again; nothing is cached here.
        return userRepository.userFlow
    }
}
