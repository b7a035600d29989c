/*
 * Declares a Koin module that wires three view models and four plain classes, each built by
 * resolving every constructor argument with get() from whichever definitions are loaded alongside
 * it. Nothing is constructed when the module loads; an instance is built only when a screen or
 * another definition requests its type, so this module must be started together with modules that
 * supply those dependencies.
 */
package app.di30

import app.lordavo.transfer.LordaVoTransferViewModel
import app.transfer.NfcSessionDelegate
import lordavo.debug.NaDebugViewModel
import na.home.NaHomeViewModel
import nfc.ugapdomain.usecases.GetSupportValidityEndDateUseCase
import nfc.ugapdomain.usecases.NfcStatusWrapper
import nfc.ugapdomain.usecases.TicketInformationUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureModule = module {
    // viewModel definitions go through the Android ViewModel machinery, so one instance survives
    // configuration changes of its owner; named arguments make parameter order irrelevant.
    viewModel {
        LordaVoTransferViewModel(
            feedbackTracker = get(),
            initStatusDelegate = get(),
            listContractUseCase = get(),
            getSupportUseCase = get(),
            hasPendingOperationUseCase = get(),
            pendingOperationUseCase = get(),
            selreVikUseCase = get(),
            coroutineDispatcher = get(),
            cardTransferService = get(),
            linkOpener = get(),
            settingsUseCase = get(),
            savedStateHandle = get(),
            progressController = get(),
            watchCompanionSession = get(),
        )
    }
    viewModel {
        NaHomeViewModel(
            hasPendingOperationUseCase = get(),
            nfcStatusChecker = get(),
            feedbackTracker = get(),
            linkOpener = get(),
            listContractUseCase = get(),
            ticketInformationUseCase = get(),
            dispatcherProvider = get(),
            watchCompanionSession = get(),
        )
    }
    viewModel {
        NaDebugViewModel(
            getSupportUseCase = get(),
            dispatcherProvider = get(),
            watchCompanionSession = get(),
        )
    }
    // factory returns a new instance on every resolution; each positional get() is typed by the
    // matching constructor parameter.
    factory { NfcSessionDelegate(get(), get(), get(), get(), get()) }
    factory { NfcStatusWrapper(get(), get()) }
    factory { GetSupportValidityEndDateUseCase(get()) }
    factory { TicketInformationUseCase(get(), get(), get()) }
}
