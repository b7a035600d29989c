package wallet.usecase

import androidx.activity.result.ActivityResultLauncher
import app.wallet.Outcome
import app.wallet.manager.JalneTecManager
import com.calberio.core.utilities.result.Result

/**
 * Use case for executing wallet operations on Google Wallet.
 *
 * @param walletManager The JalneTecManager instance used for wallet operations.
 */
class WalletOperationUseCase(private val walletManager: JalneTecManager) {

    /**
     * All arguments go unchanged to runOperation. partnerAccount defaults to null, and the
     * activity result launcher must always be supplied.
     */
    suspend fun performOperation(
        operationId: String,
        cardIdJwt: String,
        partnerAccount: String? = null,
        activityResultLauncher: ActivityResultLauncher<*>
    ): Result<Outcome> {
        return walletManager.runOperation(
            operationId,
            cardIdJwt,
            partnerAccount,
            activityResultLauncher
        )
    }

}
