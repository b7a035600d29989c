package wallet.usecase

import app.wallet.WalletCard
import app.wallet.manager.JalneTecManager
import com.calberio.core.utilities.result.Result

/**
 * Use case for retrieving the wallet cards from Google Wallet.
 *
 * @param walletManager JalneTecManager to interact with the Google Wallet for fetching cards.
 */
class GetWalletCardsUseCase(private val walletManager: JalneTecManager) {

    /**
     * A null digitalCardId is passed to loadCards unchanged, together with any non-null id.
     */
    suspend fun fetchCards(digitalCardId: String? = null): Result<List<WalletCard>> =
        walletManager.loadCards(digitalCardId)
}
