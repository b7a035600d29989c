/*
 * Reads a support's content by passing the support type and optional NFC tag to the repository's
 * retrying fetch, and returns that Result unchanged.
 */
package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.calypso.SupportContent
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

/**
 * Use case to read the content of an NFC support.
 */
class GetSupportUseCase(
    private val repository: NfcSupportRepository,
) {
    suspend operator fun invoke(
        supportType: SupportType,
        tag: Tag? = null,
    ): Result<SupportContent> {
        return repository.fetchContractWithRetry(supportType, tag)
    }
}
