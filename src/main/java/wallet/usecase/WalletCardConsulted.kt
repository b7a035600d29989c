/*
 * Pairs one wallet card with the contracts attached to it.
 */
package wallet.usecase

import app.calypso.Contract2
import app.wallet.WalletCard

data class WalletCardConsulted(
    val walletCard: WalletCard,
    val contracts: List<Contract2>,
)
