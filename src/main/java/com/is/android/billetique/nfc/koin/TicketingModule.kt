/*
 * Declares the Koin module that wires the ticketing NFC feature: the logger, NFC manager,
 * delegates, repositories, data sources and service environments, plus the view models and use
 * cases built on them. Entries made with single give one shared instance per Koin container,
 * created lazily on first lookup. Entries made with factory give a new instance on every lookup,
 * so view models and use cases keep no state between screens. Deep-link interceptors and
 * developer-settings providers are also bound to a shared interface, so a caller can collect every
 * implementation with getAll. Item delegates are keyed by a TypeQualifier, so the same creator
 * backs several separately resolvable instances.
 */
package com.`is`.android.billetique.nfc.koin

import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.feature.interop.settings.DeveloperSettingsProvider
import com.`is`.android.billetique.nfc.models.sav.SavDematTicketsItem
import com.`is`.android.billetique.nfc.models.sav.SavPassItem
import com.`is`.android.billetique.nfc.models.sav.SavPhoneItem
import com.`is`.android.billetique.nfc.models.sav.SavSamsungWatchItem
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin resolves dependencies when they are looked up, not when they are declared, so the order of
 * entries here does not decide construction order. Any type requested but never declared fails
 * only at that lookup, not at module load.
 */
val ticketingModule = module {
    // Initialisation
    single { createSdkLogger() }
    // The NFC manager is a single, so every component that resolves it shares one manager
    // instance.
    single { createTicketingNfcManager() }
    //region Delegates
    single { createInitStatusDelegate() }
    single { createBuyingOfferDelegate() }
    single { createWatchDelegate() }
    //endregion
    //region Repositories
    single { createTicketingRepository() }
    single { createPaymentRepository() }
    single { createPurchaseHistoryMspRepository() }
    single { createSavRepository() }
    single { createUgapRepository() }
    //endregion
    //region DataSources
    single { createUgapDataSource() }
    single { createUgapLocalDataSource() }
    //endregion

    //region Payment Service
    single { createPaymentService() }
    //endregion
    //region Sav Environment
    single { createSavEnvironment() }
    single { createSavApiService() }
    //endregion

    // region ViewModel
    factory { createSdkViewModel() }
    // Every view model below is a factory, so two lookups (for example, two screens opened one
    // after another) get two independent instances with separate state.
    factory { createHomeViewModel() }
    factory { createInitialisationViewModel() }
    factory { createCardContentViewModel() }
    factory { createCardReaderViewModel() }
    factory { createPurchaseSummaryViewModel() }
    factory { createTalveLixSelectionViewModel() }
    factory { createOfferViewModel() }
    factory { createNoOffersViewModel() }
    // This use case sits in the view model group but is still a factory, so it is resolvable by
    // type like the use cases below.
    factory { createWriteOnboardingDoneDateUseCase() }
    factory { createOnBoardingViewModel() }
    factory { createErrorViewModel() }
    factory { createSavDysRceReadContentViewModel() }
    factory { createWriteOfferViewModel() }
    factory { createInitPaymentViewModel() }
    factory { createPaymentCancellationViewModel() }
    factory { createWalletViewModel() }
    factory { createInstallViewModel() }

    // ----- Usecase -----
    factory { createInitAllSupportUseCase() }
    // Use cases are factories and hold no shared state themselves. Shared state reaches them only
    // through the singles above, such as the repositories.
    factory { createGetOffersUseCase() }
    factory { createWriteOffersUseCase() }
    factory { createGetContractsUseCase() }
    factory { createGetExternalCardContractsUseCase() }
    factory { createGetRefundableProductsUseCase() }
    factory { createPerformRefundUseCase() }
    factory { createGetConfigurationUseCase() }
    factory { createGetSupportStatusUseCase() }
    factory { createSetUpSdkUseCase() }
    factory { createFetchUserProfileUseUseCase() }
    factory { createGetCardIdUseCase() }
    factory { createGetPendingOperationUseCase() }
    factory { createInitPaymentUseCase() }
    factory { createConfirmPaymentUseCase() }
    factory { createCancelPaymentUseCase() }
    factory { createGetDumpUseCase() }
    factory { createSendSavRequestUseCase() }
    factory { createSendSendRefundRequestUseCase() }
    factory { createGetCachableRefundableProductsUseCase() }
    factory { createRequestInvoiceUseCase() }
    factory { createGetPagedPurchaseHistoryUseCase() }
    factory { createGetPurchaseHistoryMspUseCase() }
    factory { createGetSavPagedPurchaseHistoryUseCase() }
    factory { createGetPurchaseHistoryUseCase() }
    factory { createWasOnboardingShownUseCase() }
    factory { createGetActiveSupportUseCase() }
    factory { createSetActiveSupportUseCase() }
    factory { createSetNotificationListener() }
    factory { createGetHelpUrlsUseCase() }
    factory { createGetOperationDetailsUseCase() }

    // ----- SAV -----
    factory { createSavViewModel() }
    // After-sales view models follow the same factory rule, so a new instance is built for each
    // request.
    factory { createGalriTiaViewModel() }
    factory { createSavContactUsRequestViewModel() }
    factory { createSavDematHomeViewModel() }
    factory { createSavPassHomeViewModel() }
    factory { createSavPhoneHomeViewModel() }
    factory { createSavFenvoToViewModel() }
    factory { createSavInstallHomeViewModel() }
    factory { createSavPurcharseHistoryViewModel() }
    factory { createSavWriteOfferViewModel() }
    factory { createSavPurchaseAnalysisViewModel() }
    factory { createSavDysRceHomeViewModel() }
    factory { createSavDysvalRequestProofViewModel() }
    factory { createSavDysvalRefundViewModel() }
    factory { createPurchaseInfosMissingViewModel() }
    factory { createStifUserProfileViewModel() }
    factory { createPurchaseHistoryViewModel() }
    factory { createPurchaseHistoryMspViewModel() }
    factory { createCylaTroViewModel() }
    factory { createSavRmbViewModel() }
    factory { createSavRmbForRequestProofViewModel() }
    factory { createSavChgtHomeViewModel() }
    factory { createSavContactViewModel() }
    factory { createSavOtherRequestViewModel() }
    factory { createSavRequestInvoiceViewModel() }
    factory { createSavRequestInvoiceNoHistoryViewModel() }
    factory { createSavDysvalChoiceViewModel() }
    factory { createSavSecondRequestViewModel() }
    factory { createSavRefundViewModel() }
    factory { createFirstLaunchViewModel() }
    factory { createFirstLaunchPurchaseHistoryViewModel() }
    factory { createFirstLaunchInputIdViewModel() }
    factory { createGetStatusViewModel() }
    factory { createUpdateViewModel() }
    factory { createSavInputIdViewModel() }
    factory { createChangeSelectedSupportViewModel() }
    factory { createSavFaqMspViewModel() }
    factory { createSavNorreTroViewModel() }

    // ----- OBBEZA -----
    factory { createObbezaRedirectViewModel() }

    //region Watch
    factory { createInitialisationWatchViewModel() }
    factory { createWatchContentViewModel() }
    // watch sav
    factory { createSavDysWatchHomeViewModel() }
    factory { createSavWatchCheckContentViewModel() }
    //endregion

    //region DeepLinkInterceptors
    single { createUgapTicketingDeepLinkInterceptorInterface() }.bind<DeepLinkInterceptorInterface>()
    // Each interceptor is resolvable by its own type and is also added under
    // DeepLinkInterceptorInterface. getAll<DeepLinkInterceptorInterface>() therefore returns all
    // four singles.
    single { createSavDeeplinkInterceptor() }.bind<DeepLinkInterceptorInterface>()
    single { createSavJourneyDeeplinkInterceptor() }.bind<DeepLinkInterceptorInterface>()
    single { createSavNorreTroLinkInterceptor() }.bind<DeepLinkInterceptorInterface>()
    //endregion

    //region DeveloperSettings
    single { createUgapDevSettingsProvider() }.bind<DeveloperSettingsProvider>()
    // Unlike its neighbours, this logger has no bind, so it is not returned when the
    // DeveloperSettingsProvider implementations are collected.
    single { createVianavigoTicketingLogger() }
    single { createSisDevSettingsProvider() }.bind<DeveloperSettingsProvider>()
    single { createUgapSDKVersionProvider() }.bind<DeveloperSettingsProvider>()
    single { createSisApiVersionProvider() }.bind<DeveloperSettingsProvider>()
    //endregion

    //region Sav item Delegates
    single(TypeQualifier(SavDematTicketsItem::class)) { createSavItemDefaultDelegate() }
    // All three delegates come from the same creator, but each TypeQualifier makes a distinct
    // single. A lookup must pass the matching qualifier, for example
    // TypeQualifier(SavPhoneItem::class), or it will not find the definition.
    single(TypeQualifier(SavPhoneItem::class)) { createSavItemDefaultDelegate() }
    single(TypeQualifier(SavPassItem::class)) { createSavItemDefaultDelegate() }
    //endregion

    factory { createIDFMTokenInterceptor() }
    // The token interceptor and header injector are factories, so each lookup, for example each
    // HTTP client being built, receives its own instance.
    factory { createIDFMHeadersInjector() }

    // The environment is a single, so every consumer sees the same instance for the life of the
    // container.
    single { createSisEnvironment() }
    factory { createConnectIdProvider() }

    // This factory builds the same view model type as the one declared in the SAV group.
    factory { createPurchaseInfosMissingViewModel() }
    factory { createCompleteInfoViewModel() }

    factory { createBackupDeviceUseCase() }

    // watch sav
    factory { createSavWatchViewModel() }
    // This qualified delegate is a factory, not a single like the three delegates above. Each
    // lookup with TypeQualifier(SavSamsungWatchItem::class) creates a new delegate.
    factory(TypeQualifier(SavSamsungWatchItem::class)) { createSavItemDefaultDelegate() }

    // The use case is a factory, so a new instance is created on each lookup.
    factory { createHasPendingOperationUseCase() }
    // endregion
}
