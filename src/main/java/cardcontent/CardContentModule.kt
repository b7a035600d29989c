package cardcontent

import app.nfc.support.ErrorStateViewModel
import app.nfc.support.SdkErrorHandler
import nfc.ugapdomain.usecases.GetNaContractExpirationStatusUseCase
import nfc.ugapdomain.usecases.SettingsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The card content screen's view model (opened by the card reader after a read) and what it takes
 * that no other module binds: the last operation's result, the NA status and the screen's error
 * channel.
 */
val cardContentModule = module {
    factory { SettingsUseCase(get()) }
    factory { GetNaContractExpirationStatusUseCase() }
    factory<SdkErrorHandler> { ErrorStateViewModel() }
    viewModel {
        CardContentViewModel(
            getLastOperationDetails = get(),
            getContract = get(),
            hasPendingOperation = get(),
            openBrowser = get(),
            getNaContractExpirationStatus = get(),
            sdkTagManager = get(),
            dispatcher = get(),
            argHandler = get(),
            delegate = get(),
            buyingDelegate = get(),
            progressFlowDelegate = get(),
            errorDelegate = get(),
        )
    }
}
