/*
 * Creates a SIS account by fetching the connect id first and only then passing it, with the
 * creation infos, to the account repository.
 */
package com.`is`.android.billetique.nfc.domain.attachment

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.domain.ConnectIdProvider
import com.`is`.android.billetique.nfc.models.account.SisAccountCreationInfos

class CreateSisAccountUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val accountRepository: MobilityAccountRepository,
) {
    suspend operator fun invoke(infos: SisAccountCreationInfos): Result<Unit> {
        val connectId = connectIdProvider()

        // A null connect id ends with an error result, and the repository is not called.
        return if (connectId == null) Result.Error(IllegalStateException("no connectId exception"))
        else accountRepository.createSisAccount(connectId, infos)
    }
}
