/*
 * Lists the support's selected contracts that match a validity type and whose record number is not
 * yet used in the card's Calypso data. A support error passes through unchanged, and any exception
 * while filtering becomes a logged error.
 */
package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.calypso.Contract2
import app.calypso.SupportContent
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.mobility.support.SupportType
import com.calberio.core.utilities.result.Result
import logging.Logger2 as Logger

class GetUnusedContractsUseCase(
    private val getContracts: GetSupportUseCase,
) {
    suspend operator fun invoke(
        filterType: ContractType,
        supportType: SupportType,
        tag: Tag? = null
    ): Result<List<Contract2>> {
        val result = getContracts(supportType, tag)
        if (result is Result.Error) return result

        try {
            val support = (result as Result.Success<SupportContent>).data
            // Record numbers of the contracts already present on the card
            val usedRecordNumbers = support.calypsodata.eventContractPairs
                .mapNotNull { (_, contract) -> contract?.recordNumber }
            // Example: used record numbers 1 and 3 leave selected contracts 1, 2 and 4 of the
            // right type as 2 and 4. A pair with no contract adds nothing to the used list.
            val validContracts = support.selectedContracts
                .filter { contract ->
                    contract.validityType == filterType && !usedRecordNumbers.contains(contract.recordNumber)
                }

            return Result.Success(validContracts)
        } catch (exception: Exception) {
            Logger.logException(exception)
            return Result.Error(exception)
        }
    }
}
