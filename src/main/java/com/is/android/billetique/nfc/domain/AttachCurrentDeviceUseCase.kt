/*
 * Attaches the current device to the mobility account by reading the selected support's card id,
 * then its card dump, and sending both to MobilityAccountRepository.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.toSourceType
import kotlinx.coroutines.withContext

class AttachCurrentDeviceUseCase(
    val delegate: InitStatusDelegate,
    private val getCardId: GetCardIdUseCase,
    private val repository: MobilityAccountRepository,
    private val ugapRepository: UgapRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : InitStatusDelegate by delegate {
    /**
     * Runs on the computation dispatcher. selectedSupport comes from the InitStatusDelegate and
     * must be set before invoke, since both this call and getCalypsoId dereference it with !!.
     */
    suspend operator fun invoke() = withContext(dispatcherProvider.computation) {
        val calypsoId = getCalypsoId()
        val cardDump = ugapRepository.getDump(
            ReadParameters(selectedSupport!!.type.toSourceType(), null)
        ).getOrNull() as? CardDump
        repository.attachDeviceToAccount(calypsoId, cardDump)
    }

    private suspend fun getCalypsoId() = getCardId(selectedSupport!!.type)
}
