/*
 * Requests a backup of the selected support by running the offers step, reading the card id and an
 * optional card dump, then passing both to the distribution repository. Every step reads the
 * selected support exposed through the delegated InitStatusDelegate. The offers step must succeed
 * or be tolerated before the id and dump are read.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.passes.DeviceBackupOperation
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.supports.toSourceType
import kotlinx.coroutines.withContext

/**
 * Use case requesting a backup of the selected ticketing support.
 */
class RequestBackupUseCase(
    val delegate: InitStatusDelegate,
    private val getCardId: GetCardIdUseCase,
    private val getOffers: GetOffersUseCase,
    private val repository: ProductDistributionRepository,
    private val ugapRepository: UgapRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : InitStatusDelegate by delegate {


    suspend operator fun invoke(): Result<DeviceBackupOperation> {
        // All steps, including the repository call, run on the IO dispatcher.
        return withContext(dispatcherProvider.io) {
            val sent = sendCardImage()
            // Only a pending-operation failure reaches here, so it stops the flow before the card
            // is read.
            if (sent is Result.Error) return@withContext sent
            val calypsoId = getCalypsoId()
            // A failed dump read becomes null, so the backup is still requested without a dump.
            val dump = ugapRepository.getDump(ReadParameters(selectedSupport.type.toSourceType(), null)).getOrNull()
            repository.requestBackup(calypsoId, dump)
        }
    }

    // Only a pending backend operation is treated as a failure; other errors are ignored.
    private suspend fun RequestBackupUseCase.sendCardImage(): Result<Unit> =
        when (val result = getOffers(selectedSupport.type)) {
            is Result.Success -> Result.success(Unit)
            is Result.Error -> {
                // An exception that is not a UgapException is cast to null before conversion, and
                // its failure code decides the outcome.
                when (val failure = (result.exception as? UgapException).toTicketingException().failure) {
                    FailureCode.BACKEND_PENDING_OPERATION -> Result.error(IllegalStateException("Pending operations when sending Card Image"))
                    else -> Result.success(Unit)
                }
            }
        }

    private suspend fun getCalypsoId(): String {
        return getCardId(selectedSupport.type)
    }
}
