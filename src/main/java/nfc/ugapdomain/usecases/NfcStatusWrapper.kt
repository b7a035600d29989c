/*
 * Keeps only the tarif-two contracts of the current support: the support type comes from the
 * delegated WatchCompanionSession, and its contracts come from GetSupportUseCase.
 */
package nfc.ugapdomain.usecases

import app.calypso.Contract2
import app.calypso.hasTarifTwo
import app.companion.WatchCompanionSession
import errors2.ParseException2 as ParseException
import com.calberio.core.utilities.result.Result

internal class NfcStatusWrapper(
    private val getContracts: GetSupportUseCase,
    initStatusDelegate: WatchCompanionSession,
) : WatchCompanionSession by initStatusDelegate {
    suspend fun getNaContracts(): Result<List<Contract2>> {
        // A null supportType fails with ParseException before any contract lookup.
        val supportType = supportType ?: return Result.Error(ParseException())
        return when (val config = getContracts(supportType)) {
            is Result.Success -> {
                val list = config.data.contracts.filter { it.hasTarifTwo() }
                // An empty filtered list is also an error, so a Success never holds an empty list.
                if (list.isNotEmpty()) Result.Success(list)
                else Result.Error(ParseException())
            }

            is Result.Error -> config
        }
    }
}
