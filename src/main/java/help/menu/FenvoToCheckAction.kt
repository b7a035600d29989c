/*
 * Support action that runs the active-contract check use case with the argument false and reports
 * LOST_PHONE as its type.
 */
package help.menu

import app.welsaren.CheckNlActiveContractUseCase
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import fenvoto.FenvoToActionType

class FenvoToCheckAction(
  private val checkNlActiveContract: CheckNlActiveContractUseCase,
) : SupportAction {
  override suspend fun execute(): Result<WelsaRen> {
    // The use case's result is returned without any mapping.
    return checkNlActiveContract.invoke(false)
  }

  override fun getType(): FenvoToActionType {
    return FenvoToActionType.LOST_PHONE
  }
}
