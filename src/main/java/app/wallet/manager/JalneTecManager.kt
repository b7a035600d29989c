package app.wallet.manager

import androidx.activity.result.ActivityResultLauncher
import app.wallet.Outcome
import app.wallet.WalletCard
import com.calberio.core.utilities.result.Result

/**
 * Access to the transit cards held in Google Wallet: the cards on the device, one card's refresh
 * and a provisioning operation.
 */
interface JalneTecManager {

    /** The cards on the device; a digitalCardId narrows them to that card. */
    suspend fun loadCards(digitalCardId: String?): Result<List<WalletCard>>

    suspend fun refreshCard(digitalCardId: String): Result<Unit>

    suspend fun runOperation(
        operationId: String,
        cardIdJwt: String,
        partnerAccount: String?,
        activityResultLauncher: ActivityResultLauncher<*>,
    ): Result<Outcome>
}
