/*
 * Loads NFC support Info from the repository and passes the refresh flag through unchanged; the
 * flag defaults to false when omitted.
 */
package nfc.ugapdomain.usecases

import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.Info

/**
 * Use case for loading the NFC status.
 */
class LoadSupportsUseCase(
    private val repository: NfcSupportRepository,
) {
    suspend fun load(
        refresh: Boolean = false,
    ): Result<Info> {
        return repository.getInfo(refresh)
    }
}
