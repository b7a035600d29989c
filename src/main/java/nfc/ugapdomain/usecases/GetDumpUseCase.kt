/*
 * Builds a text dump of an NFC support: the serial number read from the tag, a separator, then the
 * support's Calypso data, serialized. A failed serial read ends the call with that error. A
 * missing contract only leaves the second section empty.
 */
package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import nfc.reader.CardContentSerializer

class GetDumpUseCase(
    private val repository: NfcSupportRepository
) {

    suspend operator fun invoke(
        supportType: SupportType,
        tag: Tag?
    ): Result<String> {
        val dump = repository.readSerialNumber(
            supportType = supportType,
            tag = tag
        )

        return dump.flatMap { serialNumber ->
            Result.Success(
                combineDump(
                    cardDump = serialNumber,
                    calypsoData = getCalypsoData(supportType)
                )
            )
        }
    }

    private suspend fun getCalypsoData(supportType: SupportType): String {
        // Load the support first when the repository has none cached
        if (repository.getSupportContract(supportType) == null) {
            // The fetch result is not checked. The cache is read again below, so a failed fetch
            // shows up as an empty Calypso section rather than an error.
            repository.fetchContractWithRetry(supportType = supportType)
        }

        return repository.getSupportContract(supportType)
            ?.calypsodata
            ?.let { CardContentSerializer.serialize(contentList = it) }
            ?: ""
    }

    companion object {
        fun combineDump(cardDump: String?, calypsoData: String): String = buildString {
            // The serial number goes through the same serializer as the contract data. The dashed
            // line between blank lines keeps the two sections apart.
            append(CardContentSerializer.serialize(cardDump))
            append("\n\n")
            append("---------------------------------------------------------------------------------------------")
            append("\n\n")
            append(calypsoData)
        }
    }
}
