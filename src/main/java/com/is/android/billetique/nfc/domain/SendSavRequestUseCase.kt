package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.requireData
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.`is`.android.billetique.nfc.dal.repositories.SavRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SendSavRequestUseCase constructor(
    val repository: SavRepository,
    private val tokenRepository: TokenRepository
) {

    suspend operator fun invoke(
        savCode: String?,
        requestMap: Map<String, RequestBody>,
        filesPart: List<MultipartBody.Part>
    ): Result<Unit> {
        if (savCode == null) {
            return Result.Error(IllegalStateException("SAV code missing"))
        }
        // A non-numeric code throws NumberFormatException here instead of returning Result.Error,
        // because only the null case is checked above.
        val code = savCode.toInt()
        runCatching {
            // refresh the user token before sending the request; failures are ignored
            tokenRepository.userToken.fresh(tokenRepository.userToken.get(local()).requireData().refreshToken)
        }
        // The request is sent even if the token refresh failed, so the call may go out with the
        // stored token.
        return repository.sendInstallRequest(code, requestMap, filesPart)
    }
}
