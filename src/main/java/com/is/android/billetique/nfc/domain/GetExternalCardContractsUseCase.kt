/*
 * Loads the contracts of an external card, optionally from the repository cache, and retries
 * failed reads with a growing pause. The attempt counter is a field, so all calls on one instance
 * share it, and it is passed to the repository on each read. It returns to zero on success or once
 * the retries run out.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.contracts.SupportContent

import kotlinx.coroutines.delay

class GetExternalCardContractsUseCase(
    private val repository: UgapRepository
) {

    private val maximumNumberOfRetries : Int = 5
    private val baseDelay : Long = 100

    private var tries = 0

    private suspend fun loadContracts(
        card: Tag
    ): Result<SupportContent> {
        val params = ReadParameters(SourceType.EXTERNAL_CARD, card)
        val contractResponse = repository.getContract(params, tries)

        if (contractResponse is Result.Error) {

            // With tries starting at zero, reads happen at tries 0 through 5, six in all. The
            // pauses between them are 0, 100, 200, 300 and 400 ms, and then the last error is
            // returned.
            if(tries>=maximumNumberOfRetries){
                tries=0
                Timber.d(contractResponse.exception)
                Result.Error(contractResponse.exception)
                return contractResponse
            }

            // Retry with a delay growing with the number of attempts
            delay(tries* baseDelay)
            tries++
            return loadContracts(card)
        }

        if (contractResponse is Result.Success) {
            tries = 0
        }

        return contractResponse
    }

    suspend operator fun invoke(tag: Tag, inCache: Boolean = false): Result<SupportContent> {
        return if (inCache) {
            val cardContent = repository.getContent(SourceType.EXTERNAL_CARD)
            cardContent?.let {
                return Result.Success(it)
            } ?: loadContracts(tag)

        } else {
            return loadContracts(tag)
        }
    }

}
