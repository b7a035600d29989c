package help.menu

import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import fenvoto.FenvoToActionType

/**
 * A help menu action whose execute yields an WelsaRen result.
 */
interface SupportAction {
  suspend fun execute(): Result<WelsaRen>
  fun getType(): FenvoToActionType
}
