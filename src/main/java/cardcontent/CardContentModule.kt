package cardcontent

import nfc.ugapdomain.usecases.GetNaContractExpirationStatusUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The card content screen's view model (opened by the card reader after a read).
 */
val cardContentModule = module {
    factory { GetNaContractExpirationStatusUseCase() }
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
