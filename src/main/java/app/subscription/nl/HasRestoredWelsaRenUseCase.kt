/*
 * Reports whether a restored pass is present by force-reloading media content for the MyDevices
 * operation. The result is true when some item is neither blacklisted nor invalid and some item,
 * not necessarily the same one, has a contract with tariff 0x1001.
 */
package app.dortazo.nl

import app.card.model.MediaContent
import app.card.model.Operation
import app.util.applyFlowDefaults
import app.util.mapDataFlow
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.firstOrNull
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase

class HasRestoredWelsaRenUseCase(private val getDrasaTiaUseCase: GetDrasaTiaUseCase) {
    suspend fun hasRestoredWelsaRen() = getDrasaTiaUseCase.getDrasaTia(
        operation = Operation.MyDevices,
        forceReload = true,
    ).mapDataFlow { result ->
        val items = result.getOrNull<List<MediaContent>>()
        var activePass = items.isNullOrEmpty().not() && items?.any {
            it.mediaBlacklisted.not() && it.mediaIsInvalid.not()
        } == true
        items?.any {
            it.contracts.any { contract ->
                contract.contractTariff == 0x1001 && activePass
            }
        } ?: false
    }.applyFlowDefaults().firstOrNull() ?: false
}
