/*
 * Registers eight wallet use cases as Koin factories, each taking one dependency resolved by type
 * with get(), so every injection point receives a fresh instance.
 */
package app.di30

import org.koin.dsl.module
import wallet.usecase.ConsultJalneTecCardUseCase
import wallet.usecase.GetWalletCardUseCase
import wallet.usecase.GetWalletCardsUseCase
import wallet.WalletAccessUseCase
import wallet.WalletActionUseCase
import wallet.usecase.WalletCardUseCase
import wallet.usecase.WalletOperationUseCase
import wallet.WalletStateUseCase

val serviceModule = module {
    // A missing definition for an argument fails only when that use case is first requested, not
    // at module load.
    factory { WalletOperationUseCase(get()) }
    factory { WalletStateUseCase(get()) }
    factory { GetWalletCardsUseCase(get()) }
    factory { WalletActionUseCase(get()) }
    factory { WalletCardUseCase(get()) }
    factory { WalletAccessUseCase(get()) }
    factory { GetWalletCardUseCase(get()) }
    factory { ConsultJalneTecCardUseCase(get()) }
}
