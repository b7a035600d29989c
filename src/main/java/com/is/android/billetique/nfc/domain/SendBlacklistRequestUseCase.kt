package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.requireData
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.dal.repositories.SavRepository
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason

class SendBlacklistRequestUseCase(
    private val tokenRepository: TokenRepository,
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val savRepository: SavRepository,
) {
    suspend operator fun invoke(
        calypsoId: String,
        reason: MediaBlacklistReason,
    ): Result<Unit> {
        val uuidStore = mobilityAccountRepository.connectId
        // The stored user token's access token keys the connectId lookup. Any exception from these
        // lookups escapes this call instead of becoming Result.Error.
        val connectId =
            uuidStore.get(tokenRepository.userToken.get(String()).requireData().accessToken)
        return savRepository.sendBlacklistRequest(calypsoId, connectId, reason)
    }
}
