package nfc.ugapdomain.usecases

import app.calypso.Contract2
import app.calypso.hasTarifTwo
import app.companion.WatchCompanionSession
import app.ticketing.error.ParseException
import com.calberio.core.utilities.result.Result

internal class NfcStatusWrapper(
    private val getContracts: GetSupportUseCase,
    initStatusDelegate: WatchCompanionSession,
) : WatchCompanionSession by initStatusDelegate {
    /**
     * Fails with ParseException both when no support type is known and when no contract has tarif
     * two, so an empty list is never a success.
     */
    suspend fun getNaContracts(): Result<List<Contract2>> {
        val supportType = getSupportType() ?: return Result.failure(ParseException())
        return when (val config = getContracts.fetchSupport(supportType)) {
            is Result.Success -> {
                val list = config.data.contracts.filter { it.hasTarifTwo() }
                if (list.isNotEmpty()) Result.success(list)
                else Result.failure(ParseException())
            }

            is Result.Error -> config
        }
    }
}
