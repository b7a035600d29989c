/*
 * Sends an SAV request. It checks and parses the code, tries to refresh the user session token,
 * then passes the code, form fields and file parts to the repository.
 */
package com.`is`.android.billetique.nfc.domain

import app.token.defaultUserStoreKey
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import core.option.getOrThrow
import com.calberio.core.utilities.result.Result
import app.token.TokenDataSource
import com.`is`.android.billetique.nfc.dal.repositories.SavRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SendSavRequestUseCase constructor(
    val repository: SavRepository,
    private val tokenRepository: TokenDataSource
) {

    suspend operator fun invoke(
        savCode: String?,
        requestMap: Map<String, RequestBody>,
        filesPart: List<MultipartBody.Part>
    ): Result<Unit> {
        // A null code returns an Error before the token or the repository is touched.
        if (savCode == null) {
            return Result.Error(IllegalStateException("SAV code missing"))
        }
        // Parsing runs before the refresh. A non-numeric code such as "12a" throws from toInt, so
        // neither the refresh nor the send runs.
        val code = savCode.toInt()
        runCatching {
            // refresh the user token before sending the request; failures are ignored
            tokenRepository.sessionFlow.fresh(tokenRepository.sessionFlow.get(defaultUserStoreKey()).getOrThrow().refreshToken)
        }
        // The send's result is returned as is, whatever the refresh did.
        return repository.sendInstallRequest(code, requestMap, filesPart)
    }
}
