package wallet.usecase

import app.wallet.manager.JalneTecManager
import com.calberio.core.utilities.result.Result

/**
 * Use case acting on a single wallet card.
 *
 * @param walletManager JalneTecManager to perform the operations on the card.
 */
class GetWalletCardUseCase(private val walletManager: JalneTecManager) {

   /**
    * Refreshes one card through the manager; the Result carries no card data.
    */
   suspend fun fetchCard(digitalCardId: String): Result<Unit> =
        walletManager.refreshCard(digitalCardId)
}
