package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.requireData
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.dal.repositories.MyDemandsRepository
import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import app.util.mapDataFlow as mapData

import kotlinx.coroutines.flow.Flow

class GetMyDemandsForTabUseCase(
    private val tokenRepository: TokenRepository,
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val repository: MyDemandsRepository
) {
    /**
     * Only the outer Result is filtered. Errors pass through unchanged. A success keeps only
     * demands whose isOngoing() equals the flag, so the list may be empty.
     */
    suspend operator fun invoke(isOngoing: Boolean, forceReload: Boolean): Flow<StoreResponse<Result<List<MyDemandItem>>>> {
        val connectIdStore = mobilityAccountRepository.getConnectId()
        val accessToken = tokenRepository.getUserToken().get("").requireData().accessToken
        // The connect id is looked up with the user's access token
        val key = connectIdStore.get(accessToken)
        // With forceReload true, the store emits any cached value and also fetches fresh data.
        return repository.getDemands().stream(StoreRequest.cached(key, forceReload)).mapData {
            when (it) {
                is Result.Error -> it
                is Result.Success -> Result.Success(it.data.filter { demand -> demand.isOngoing() == isOngoing })
            }
        }
    }
}
