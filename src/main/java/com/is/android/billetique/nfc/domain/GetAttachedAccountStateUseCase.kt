/*
 * Looks up the account state attached to the currently selected ticketing support. It first
 * resolves the support's card identifier, then queries the mobility account repository, all on the
 * IO dispatcher.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.AttachedAccountState
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import kotlinx.coroutines.withContext

class GetAttachedAccountStateUseCase(
    private val getCardId: GetCardIdUseCase,
    private val repository: MobilityAccountRepository,
    private val dispatcher: CoroutinesDispatcherProvider,
    delegate: InitStatusDelegate,
) : InitStatusDelegate by delegate {
    /**
     * Both the card-id read and the repository request run inside the dispatcher.io context.
     */
    suspend operator fun invoke(): Result<AttachedAccountState> = withContext(dispatcher.io) {
        repository.getAttachedAccountState(getCalypsoId())
    }

    private suspend fun getCalypsoId(): String {
        // selectedSupport comes from the delegated InitStatusDelegate and must be set before
        // invoke, or the !! throws. An unreadable card still yields an empty id, which is passed
        // on.
        return getCardId(selectedSupport!!.type)
    }
}
