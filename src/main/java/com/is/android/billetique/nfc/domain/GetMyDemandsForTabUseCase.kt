/*
 * Streams the user's demands for one tab. It takes the session's access token, resolves the
 * connect id with it, streams the demands cached under that id, and keeps only those whose ongoing
 * state matches the tab; errors are passed on unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.get
import org.mobilenativefoundation.store.store5.impl.extensions.get as getSession
import core.option.getOrThrow
import com.calberio.core.utilities.result.Result
import app.token.TokenDataSource
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.dal.repositories.MyDemandsRepository
import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import app.util.mapDataFlow as mapData

import kotlinx.coroutines.flow.Flow

class GetMyDemandsForTabUseCase(
    private val tokenRepository: TokenDataSource,
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val repository: MyDemandsRepository
) {
    suspend operator fun invoke(isOngoing: Boolean, forceReload: Boolean): Flow<StoreResponse<Result<List<MyDemandItem>>>> {
        val connectIdStore = mobilityAccountRepository.connectId
        val accessToken = tokenRepository.sessionFlow.getSession("").getOrThrow().accessToken
        // The connect id is looked up with the user's access token
        val key = connectIdStore.get(accessToken)
        // With forceReload true, the store also fetches fresh data after serving the cached copy.
        return repository.getDemands().stream(StoreRequest.cached(key, forceReload)).mapData {
            // For isOngoing false, only demands whose isOngoing() returns false are kept, so the
            // two tabs never share a demand.
            when (it) {
                is Result.Error -> it
                is Result.Success -> Result.Success(it.data.filter { demand -> demand.isOngoing() == isOngoing })
            }
        }
    }
}
