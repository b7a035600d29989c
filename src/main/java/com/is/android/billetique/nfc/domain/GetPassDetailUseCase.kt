/*
 * Fetches one card's media content, either by picking it out of the list the passes store returns
 * for that card and connect id, or by a direct repository lookup. Init status members are
 * delegated to the given delegate.
 */
package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.repositories.PassesStoreKey
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.models.passes.MediaContent

/**
 * A class to holds getPass Business actions.
 */
class GetPassDetailUseCase(
    val delegate: InitStatusDelegate,
    private val repository: ProductDistributionRepository,
    private val connectIdProvider: ConnectIdProvider
) : InitStatusDelegate by delegate {

    /**
     * Get the pass detail for the given card id
     */
    suspend operator fun invoke(cardId: String, fromCache: Boolean = false): Result<MediaContent> {
        return runCatching {
            // A null connect id throws here and ends up as Result.Error through getOrElse.
            val connectId = checkNotNull(connectIdProvider.invoke())
            if (fromCache) {
                val cacheResult = repository.getPasses()
                    .get(PassesStoreKey(cardId, connectId))
                if (cacheResult is Result.Error) {
                    cacheResult
                } else {
                    try {
                        val data = (cacheResult as Result.Success).data
                        // The store list may hold several media, and first throws when none has
                        // this serial number, which gives Result.Error.
                        Result.Success(data.first { it.mediaSerialNumber == cardId })
                    } catch (e: Exception) {
                        Result.Error(e)
                    }
                }
            } else {
                repository.getPasse(cardId, connectId)
            }
        }.getOrElse {
            Result.Error(it)
        }
    }
}
