/*
 * Requests recovery of pending operations for a card. It resolves a target id for the selected
 * support, reads a dump from that support, and sends both with the card id to the product
 * distribution repository. A successful response is mapped to a PendingOperation, and any
 * exception thrown while mapping becomes an error result. If the request itself fails, the pending
 * operation is read from the support instead. The selected support comes from the delegated
 * InitStatusDelegate and must be set before invoking, or the non-null assertions throw.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.productdistribution.RequestRecoveryResponse
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class RequestRecoveryUseCase(
    val delegate: InitStatusDelegate,
    private val getCardId: GetCardIdUseCase,
    private val repository: ProductDistributionRepository,
    private val ugapRepository: UgapRepository,
) : InitStatusDelegate by delegate {

    suspend operator fun invoke(cardId: String): Result<PendingOperation> {
        val target = getCardId(selectedSupport!!.type)
        // A failed dump read does not stop the request, because getOrNull passes null in its
        // place.
        val dump = ugapRepository.getDump(ReadParameters(selectedSupport!!.type.toSourceType(), null))
        return when (val result = repository.requestRecovery(cardId, target, dump.getOrNull())) {
            is Result.Success -> runCatching {
                val operation: RequestRecoveryResponse = result.data
                PendingOperation(
                    operation.operationId!!,
                    operation.pendingOperationTypes.orEmpty().mapNotNull { pending: String ->
                        try {
                            // valueOf throws for names not declared in PendingType. Such names are
                            // logged and dropped by mapNotNull, so the list may be shorter than
                            // the response's list.
                            PendingType.valueOf(pending)
                        } catch (error: Exception) {
                            Timber.parser(
                                String::class.simpleName ?: "Unknown",
                                pending,
                                Exception(error)
                            )
                            null
                        }
                    })
            }.fold(
                onSuccess = { Result.Success(it) },
                onFailure = { Result.Error(it) }
            )
            // On failure, fall back to the pending operation stored on the support
            is Result.Error -> checkPending()
        }
    }

    /**
     * Reads the pending operation from the selected support with the same source type as the dump
     * read.
     */
    private suspend fun checkPending(): Result<PendingOperation> {
        return ugapRepository.getPendingOperation(
            RetrievePendingOperationsParameters(selectedSupport!!.type.toSourceType(), null)
        )
    }
}
