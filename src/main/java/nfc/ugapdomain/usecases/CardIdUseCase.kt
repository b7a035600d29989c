/*
 * Derives a card id: fetches the support's contract, then reads that support's key from the same
 * repository.
 */
package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository

class CardIdUseCase(private val repository: NfcSupportRepository) {
    suspend fun getCardId(supportType: SupportType, tag: Tag? = null): String {
        repository.fetchContractWithRetry(supportType, tag)
        // A null key becomes an empty string instead of null.
        return repository.getSupportKey(supportType).orEmpty()
    }

}
