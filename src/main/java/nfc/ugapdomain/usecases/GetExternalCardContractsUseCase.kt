/*
 * Gets the external card's contents, either from the repository's cache or by fetching and
 * retrying on error with a growing delay. A mutex makes calls run one at a time, so the retry
 * counter passed to each fetch belongs to only one call.
 */
package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.calypso.SupportContent
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2 as Logger

class GetExternalCardContractsUseCase(
    private val repository: NfcSupportRepository,
) {

    /**
     * Calls on this instance run one at a time. The counter is reset to 0 at the start of each
     * call, after a success or after giving up.
     */
    private var retryCount: Int = 0
    private val mutex = Mutex()
    private val maxRetries = 5
    private val retryDelayMillis = 100L // 0.1s

    suspend operator fun invoke(
        tag: Tag?,
        inCache: Boolean = false,
    ): Result<SupportContent> {
        return mutex.withLock {
        retryCount = 0
        if (inCache) {
            repository.getSupportContract(SupportType.EXTERNAL_CARD)?.let { support ->
                Result.Success(support)
            } ?: loadContracts(tag = tag)
        } else {
            loadContracts(tag = tag)
        }
        }
    }

    private suspend fun loadContracts(tag: Tag?): Result<SupportContent> {
        val result = repository.fetchContractWithRetry(
            SupportType.EXTERNAL_CARD,
            tag,
            retryCount
        )

        if (result is Result.Error) {
            // Once five retries have failed, the counter is cleared and the error is logged. The
            // last fetch error is then returned below.
            if (retryCount >= maxRetries) {
                retryCount = 0
                Logger.logError(result.exception)
                Result.Error(result.exception)
            } else {
                // The delay grows with the attempt: 0, 100, 200, 300, then 400 ms. So five retries
                // follow the first try, making six fetches and one second of waiting in all.
                delay(retryDelayMillis * retryCount)
                retryCount += 1
                return loadContracts(tag)
            }
        }

        if (result is Result.Success) retryCount = 0

        return result
    }
}
