/*
 * Loads the restore details of a pass. It first reads an identifier for the currently selected
 * support, then takes a card dump for that support's source type, and finally asks the
 * distribution repository for the pass using the caller's card id, that identifier and the dump.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag

import androidx.lifecycle.LiveData

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.passes.MediaContent
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

/**
 * selectedSupport is not declared here and comes through the delegate, so every call reads the
 * support chosen through that shared delegate.
 */
internal class GetRestorePassDetailUseCase(
        val delegate: InitStatusDelegate,
        private val getCardId: GetCardIdUseCase,
        private val repository: ProductDistributionRepository,
        private val ugapRepository: UgapRepository
) : InitStatusDelegate by delegate {
    suspend operator fun invoke(cardId: String): Result<MediaContent> {
        val calypsoId = getCalypsoId()
        // A support must already be selected, or !! throws. The second ReadParameters argument is
        // left null.
        val parameters = ReadParameters(selectedSupport!!.type.toSourceType(), null)
        // A failed read becomes a null dump rather than an error, so the pass lookup still runs
        // without card contents.
        val dump: CardDump? = ugapRepository.getDump(parameters).getOrNull()
        return repository.getPasse(cardId, calypsoId, dump)
    }

    private suspend fun getCalypsoId(): String {
        // Has the same selected-support precondition as invoke.
        return getCardId(selectedSupport!!.type)
    }
}
