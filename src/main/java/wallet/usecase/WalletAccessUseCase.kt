package wallet.usecase

import app.wallet.manager.JalneTecManager

/**
 * Use case working with Google Wallet through the wallet manager.
 *
 * @param walletManager JalneTecManager giving access to Google Wallet.
 */
class WalletAccessUseCase(private val walletManager: JalneTecManager)
