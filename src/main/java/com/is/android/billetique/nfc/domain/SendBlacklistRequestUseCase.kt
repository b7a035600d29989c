/*
 * Sends a blacklist request for a card. It reads the current session's access token and looks up
 * the connect id stored for that token in the mobility account store. It then passes the card id,
 * connect id and reason to the SAV repository, whose result is returned unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.get
import org.mobilenativefoundation.store.store5.impl.extensions.get as getSession
import core.option.getOrThrow
import com.calberio.core.utilities.result.Result
import app.token.TokenDataSource
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.dal.repositories.SavRepository
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason

class SendBlacklistRequestUseCase(
    private val tokenRepository: TokenDataSource,
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val savRepository: SavRepository,
) {
    suspend operator fun invoke(
        calypsoId: String,
        reason: MediaBlacklistReason,
    ): Result<Unit> {
        val uuidStore = mobilityAccountRepository.connectId
        // The session must resolve before the store lookup, since its access token is the store
        // key.
        val connectId =
            uuidStore.get(tokenRepository.sessionFlow.getSession(String()).getOrThrow().accessToken)
        return savRepository.sendBlacklistRequest(calypsoId, connectId, reason)
    }
}
