package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.utilities.option.orNull
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import app.util.onlyEmitData
import kotlinx.coroutines.flow.firstOrNull

class ConnectIdProvider(
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val tokenRepository: TokenRepository
) {

    /**
     * Returns null when no cached user token is found or the connect ID stream ends without data.
     */
    suspend operator fun invoke(): String? {
        // Get user token
        val token = tokenRepository.getUserToken()
            .stream(StoreRequest.cached(key = "", refresh = false))
            .onlyEmitData()
            .firstOrNull()?.orNull()

        // Get Connect ID
        return token?.let {
            // The cache is keyed by access token, so each token has its own connect ID. refresh =
            // false reuses a cached value instead of refreshing it.
            mobilityAccountRepository.getConnectId()
                .stream(StoreRequest.cached(key = it.accessToken, refresh = false))
                .onlyEmitData()
                .firstOrNull()
        }
    }
}
