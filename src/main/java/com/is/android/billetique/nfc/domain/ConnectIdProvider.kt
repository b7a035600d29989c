/*
 * Resolves the connect ID in two cached lookups: it reads the session token first, then uses its
 * access token as the key for the connect-ID store, and returns null when either step gives
 * nothing.
 */
package com.`is`.android.billetique.nfc.domain

import app.token.TokenDataSource
import com.dropbox.android.external.store4.StoreRequest
import core.option.getOrNull
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import app.util.emitOnlyData
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import org.mobilenativefoundation.store.store5.StoreReadRequest

class ConnectIdProvider(
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val tokenRepository: TokenDataSource
) {

    suspend operator fun invoke(): String? {
        // Get user token
        val token = tokenRepository.sessionFlow
            .stream(StoreReadRequest.cached(key = "", refresh = false))
            .emitOnlyData()
            .firstOrNull()?.getOrNull()

        // Get Connect ID
        return token?.let {
            // Responses without data are skipped, so the first non-null connect ID is returned,
            // and an empty stream gives null.
            mobilityAccountRepository.connectId
                .stream(StoreRequest.cached(key = it.accessToken, refresh = false))
                .mapNotNull { response -> response.dataOrNull() }
                .firstOrNull()
        }
    }
}
