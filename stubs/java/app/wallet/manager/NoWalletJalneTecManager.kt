package app.wallet.manager

import androidx.activity.result.ActivityResultLauncher
import app.wallet.Outcome
import app.wallet.WalletCard
import com.calberio.core.utilities.result.Result
import com.calberio.feature.jalnetec.data.model.JalneTecError

/**
 * Stand-in for the Google Wallet manager (a wallet service of the device, not rebuilt): the device
 * has no Google Wallet, so every call fails with JalneTecError.SdkNotAvailable.
 */
class NoWalletJalneTecManager : JalneTecManager {

    override suspend fun loadCards(digitalCardId: String?): Result<List<WalletCard>> =
        Result.error(JalneTecError.SdkNotAvailable())

    override suspend fun refreshCard(digitalCardId: String): Result<Unit> =
        Result.error(JalneTecError.SdkNotAvailable())

    override suspend fun runOperation(
        operationId: String,
        cardIdJwt: String,
        partnerAccount: String?,
        activityResultLauncher: ActivityResultLauncher<*>,
    ): Result<Outcome> = Result.error(JalneTecError.SdkNotAvailable())
}
