package wallet.usecase

import logging.Logger2
import app.services.contracts.NfcSupportRepository
import app.wallet.WalletCard
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull

/**
 * Use case for consulting Google Wallet cards.
 *
 * This use case attaches the selected contracts of the support content to each card.
 */
class ConsultJalneTecCardUseCase(
    private val ugapRepository: NfcSupportRepository,
) {

    /**
     * Consult available wallet cards.
     *
     * @param wallet the available wallet cards.
     *
     * @return A list of [WalletCardConsulted], which contains the [WalletCard] and its associated contracts.
     */
    suspend operator fun invoke(
        wallet: List<WalletCard>,
    ): List<WalletCardConsulted> {
        val supportContentResult = ugapRepository.fetchContractSnapshot()
        // A failure is only logged. The cards are still returned, each with an empty contract
        // list.
        if (supportContentResult is Result.Error){
            Logger2.error(supportContentResult.exception, "Failed to consult wallet card")
        }

        val supportContent = supportContentResult.getOrNull()

        val selectedContracts = supportContent?.selectedContracts ?: emptyList()
        // Every card gets the same selected contracts; contracts are not matched to individual
        // cards.
        return wallet.map { card ->
            WalletCardConsulted(
                walletCard = card,
                contracts = selectedContracts,
            )
        }
    }
}
