/*
 * Produces a text dump of a ticketing support read over NFC. The repository's card dump and the
 * support's cached contract data are each serialized to JSON and joined by a dashed separator. A
 * failed dump read is returned unchanged, while missing contract data only leaves the second part
 * empty.
 */
package com.`is`.android.billetique.nfc.domain

import android.nfc.Tag

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class GetDumpUseCase(
    val repository: UgapRepository
) {
    suspend operator fun invoke(supportType: TicketingSupportType, tag: Tag): Result<String> {
        val params = ReadParameters(supportType.toSourceType(), tag)

        return when (val response = repository.getDump(params)) {
            is Result.Error -> response
            is Result.Success -> {
                val dump = response.data
                // Runs only after a successful dump, so a failed read never triggers a contract
                // load.
                val content = getCalypsoData(supportType.toSourceType())

                Result.success(createDumpContent(dump, content))
            }
        }
    }

    /**
     * Reads the content cache twice. If the first read is empty, a contract load without a tag is
     * requested to fill it, and that result is not checked. The second read decides the outcome,
     * giving an empty string when the content is still null.
     */
    private suspend fun getCalypsoData(sourceType: SourceType): String {
        // Load the contracts first when the support content is not cached yet
        if (repository.getContent(sourceType) == null) {
            val params = ReadParameters(sourceType)
            repository.getContract(params)
        }
        val calypsoData = repository.getContent(sourceType)?.let { GsonHelper.toJson(it.calypsodata) }

        return calypsoData.orEmpty()
    }

    companion object {
        internal fun createDumpContent(
            cardDump: CardDump,
            calypsoData: String
        ): String {
            return GsonHelper.toJson(cardDump) +
                "\n\n---------------------------------------------------------------------------------------------\n\n" +
                calypsoData
        }
    }
}
