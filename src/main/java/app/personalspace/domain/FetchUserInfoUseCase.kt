/*
 * Passes the consent fetch straight to UserConsentRepository and returns its Result unchanged,
 * with no mapping or caching.
 */
package app.personalspace.domain

import app.userinfo.consent.UserConsentRepository
import app.userinfo2.IdfmUserConsent
import com.calberio.core.utilities.result.Result

class FetchUserInfoUseCase(
    private val userInfoRepository: UserConsentRepository
) {
    suspend fun fetchUserInfos(): Result<List<IdfmUserConsent>> {
        return userInfoRepository.fetchConsents()
    }
}
