package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.repositories.PassesStoreKey
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.models.passes.MediaContent
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.sharedextensions.mapData

import kotlinx.coroutines.flow.Flow

class GetDrasaTiaUseCase(
    val delegate: InitStatusDelegate,
    val connectIdProvider: ConnectIdProvider,
    private val getCardId: GetCardIdUseCase,
    private val repository: ProductDistributionRepository
) : InitStatusDelegate by delegate {
    suspend operator fun invoke(
        filter: MediaTypeFilter,
        forceReload: Boolean = true
    ): Flow<StoreResponse<Result<List<MediaContent>>>> {
        // Throws NullPointerException when no connect id is available, before any store request is
        // made.
        val connectId = connectIdProvider()!!
        val type = selectedSupport.type
        // The card id is fetched even when no support is initialized, and is then discarded.
        val cardId = getCardId(type)
        // The card id is only used once a support has been initialized
        val calypsoId = if (hasInitializedSupport().not()) null else cardId
        // A null calypsoId gives a cache entry separate from the per-card ones for the same
        // connect id.
        val key = PassesStoreKey(
            connectId,
            calypsoId
        )
        return repository.getPasses().stream(StoreRequest.cached(key, forceReload)).mapData {
            when (it) {
                is Result.Error -> it
                is Result.Success -> Result.Success(
                    when (filter) {
                        // Only this filter uses the card id. The three backup filters below share
                        // one extraction.
                        MediaTypeFilter.MY_DEVICES -> extractDevices(it.data, calypsoId)
                        MediaTypeFilter.DEVICE_RECOVERY -> extractDevicesForDeviceRecovery(it.data)
                        MediaTypeFilter.LOST_STOLEN -> extractActiveDevices(it.data)
                        MediaTypeFilter.BACKUP_RECOVERY, MediaTypeFilter.BACKUPS, MediaTypeFilter.INSTALL_BACKUP -> extractBackups(
                            it.data
                        )
                    }
                )
            }
        }
    }
}
