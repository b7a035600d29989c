/*
 * Registers the NL ticketing feature with Koin: view models, use cases, stores and state holders
 * are declared across five private modules and one public module, and the public value joins them
 * with nlFeaturesModule and nlSharedModule into one list of modules for the application to load.
 * Nothing is built when the modules load. No definition here is created at start, so Koin runs a
 * lambda only when its type is first requested, and declaration order within or across modules
 * does not change the result. View models that call it.get or params.get take their
 * SavedStateHandle from the caller's parameters. Several NL classes are bound to app-wide
 * interfaces or named qualifiers, and the singles hold state that several screens share.
 */
package app.di30

import accounts.AccountManager
import accounts.AccountPreferences
import accounts.AccountRepository
import alertsettings.ConsumptionAlertSettings
import alertsettings.ExpiryAlertSettings
import alertsettings.NotificationPreferencesProvider
import alertsettings.NotificationPreferencesUpdater
import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import applogging.AppLogger
import appstartup.StartupTask
import authentication.AuthManager
import app.core.LinkOpener
import com.calberio.core.util.getServerEnvironment
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillsDataSource
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.ConfirmLanlaLinUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.GetNlOfferUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.GetNlPaymentMeansUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.GetNlPaymentScheduleUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NLPaymentMeansViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlAddSoldeNixUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlDeleteSoldeNixUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlSoldeNixSelectionViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlUnschedulePaymentAttachmentUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SignSoldeNixUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesViewModel
import contracts.ActiveContractProvider
import contracts.ContractStatusProvider
import dispatchers.DispatcherProvider
import errors.ErrorMapper
import homealerts.HomeAlertProvider
import journeydelegates.JourneyDelegate
import journeydelegates.JourneyFormDelegate
import journeydelegates.JourneyFormDelegateImpl
import mobilityproducts.MobilityProduct
import navigation.Navigator
import nlaccount.NlAccountViewModel
import nlapi.NlAccountApi
import nlapi.NlBillingApi
import nlapi.NlDocumentApi
import nlapi.NlRequestApi
import nlbilldetail.NlBillDetailViewModel
import nlbilldetail.NlBillPaymentViewModel
import app.bills.ui.GetNlBillUseCase
import app.bills.ui.GetNlBillsUseCase
import nlbills.GetNlUnpaidBillsUseCase
import app.bills.ui.NlBillsViewModel
import nlbills.PayNlBillUseCase
import nlcache.WelsaRenCache
import nlcancellation.CancelWelsaRenUseCase
import nlcard.GetNlCardUseCase
import nlcases.NlCaseLoader
import nlcheckout.NlCheckoutViewModel
import nlconfig.NlCheckoutConfig
import nlconfig.NlHomeConfig
import nlconfig.NlOfferConfig
import nlconsents.AcceptNlConsentsUseCase
import nlconsents.GetNlConsentsUseCase
import nlconsents.UpdateNlConsentUseCase
import nlconsentui.NlConsentViewModel
import welsaren.GetWelsaRenDetailsUseCase
import welsaren.WelsaRenViewModel
import welsaren.RefreshNlContractsUseCase
import nlcontracts.GetNlActiveContractUseCase
import app.welsaren.GetNlContractsUseCase
import app.welsaren.HasWelsaRenUseCase
import nlcontracts.NlActiveContractProvider
import nlcontracts.WelsaRenStatusProvider
import nldashboard.NlDashboardViewModel
import nldomain.CreateNlOrderUseCase
import nldomain.CreateNlSavRequestUseCase
import nldomain.GetNlOffersUseCase
import nldomain.GetNlProductsUseCase
import nldomain.GetNlRequestDetailsUseCase
import nldomain.GetNlRequestReasonsUseCase
import nldomain.GetNlRequestTypesUseCase
import nldomain.GetLanlaLinStatusUseCase
import nldomain.GetNlSupportUseCase
import nldomain.GetNlSupportsUseCase
import nldomain.GetNlUserProfileUseCase
import nldomain.NlUserSession
import nldomain.SearchNlPlacesUseCase
import nldomain.UpdateNlSavRequestUseCase
import nldomain.UploadNlDocumentUseCase
import nlfeatures.nlFeaturesModule
import nl.meldario.NlHomeViewModel
import nlhomealerts.NlHomeAlertProvider
import nljourney.NlJourneyDelegate
import nljourneyform.NlJourneyFormViewModel
import nljourneylist.NlJourneyListViewModel
import app.nfc.journey.GetNlJourneysUseCase
import nljourneys.SaveNlJourneyUseCase
import nlalerts.NlConsumptionAlertSettings
import nlalerts.NlExpiryAlertSettings
import nlmedia.NlMediaUploader
import nlnotificationprefs.GetNlNotificationPreferencesUseCase
import nlnotificationprefs.NlNotificationPreferencesProvider
import nlnotificationprefs.NlNotificationPreferencesUpdater
import nlnotificationprefs.UpdateNlNotificationPreferencesUseCase
import nlnotifications.NlNotificationsViewModel
import nlorder.GetNlOrderPriceUseCase
import nlorder.NlOrderNotifier
import nlorder.NlOrderStatusViewModel
import nlorder.NlOrderSummaryUseCase
import nlorder.NlOrderViewModel
import nlpayment.GetNlPaymentsUseCase
import nlpayment.NlPaymentDelegate
import nlproducts.NlProductsViewModel
import nlprofile.NlPersonalDataViewModel
import nlprofile.NlProfileContractsViewModel
import nlprofile.NlProfileRepository
import nlprofile.NlProfileViewModel
import nlrefund.GetNlRefundsUseCase
import nlrefund.NlRefundViewModel
import nlrequestform.NlRequestFormViewModel
import nlrequests.GetNlRequestsUseCase
import nlrequestsui.NlRequestsViewModel
import nlsav.GetNlSavRequestsUseCase
import nlsav.SendNlSavRequestUseCase
import nlsavrequest.NlSavRequestViewModel
import nlsearch.NlSearchViewModel
import nlsession.NlSessionManager
import nlsession.NlSessionManagerImpl
import nlsession.NlSessionStore
import nlstate.NlContractsStateHolder
import nlstate.NlProfileStateHolder
import nlstate.NlStateObserver
import nlstate.NlSubscriptionsStateHolder
import nlstatus.NlTicketingStatusProvider
import nlstorage.NlContractsStore
import nlstorage.NlUserStore
import lanlalin.LanlaLinDetailViewModel
import lanlalin.LanlaLinLoader
import lanlalin.LanlaLinViewModel
import nl.dorronia.CancelLanlaLinUseCase
import nlsubscriptions.GetLanlaLinUseCase
import nlsubscriptions.GetNlSubscriptionsUseCase
import nlsubscriptions.LanlaLinJsonParser
import nlsubscriptions.RenewLanlaLinUseCase
import nlsupportui.NlSupportDetailViewModel
import nlsupportui.NlSupportListViewModel
import cymelio.CymeLioEditViewModel
import cymelio.CymeLioViewModel
import nlusualjourney.NlUsualJourneyViewModel
import nlwidget.NlWidgetUpdater
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import payments.PaymentLauncher
import productcatalog.ProductCatalog
import ticketingstatus.TicketingStatusProvider
import ticketingstatus.TicketingStatusRepository
import widgets.WidgetRenderer

/**
 * Bill list, bill detail and bill payment screens with the use cases behind them; the list view
 * model receives the Context from androidContext(), which throws if Koin was started without an
 * Android context.
 */
private val nlBillsModule =
    module {
        // Six positional get() calls resolve by the constructor's parameter types, so reordering
        // two constructor parameters of the same type would silently swap those arguments; keep
        // this call in step with the class signature.
        viewModel { NlBillsViewModel(get(), get(), get(), get(), get(), get(), androidContext()) }
        factory { GetNlBillsUseCase(get(), get()) }
        factory { NlBillsDataSource(get()) }
        factory { GetNlUnpaidBillsUseCase(get(), get(), get()) }
        // it is the ParametersHolder supplied by whoever requests the view model; the
        // SavedStateHandle is read from those parameters, not from the container, so the request
        // must pass one.
        viewModel { NlBillDetailViewModel(it.get<SavedStateHandle>(), get(), get()) }
        // Dependencies go into typed locals so each get() knows its target type, then into the
        // constructor in its own order, which puts paymentLauncher before context, unlike the
        // locals.
        viewModel {
            val handle = it.get<SavedStateHandle>()
            val billingApi: NlBillingApi = get()
            val accountApi: NlAccountApi = get()
            val logger: AppLogger = get()
            val dispatchers: DispatcherProvider = get()
            // A plain get() for Context resolves whatever Context definition the container holds,
            // rather than calling androidContext() as the list view model does.
            val context: Context = get()
            val paymentLauncher: PaymentLauncher = get()
            NlBillPaymentViewModel(handle, billingApi, accountApi, logger, dispatchers, paymentLauncher, context)
        }
        // The constructor takes the session first and the account API second, the reverse of the
        // locals; the explicit types keep the two from being mixed up.
        factory {
            val accountApi: NlAccountApi = get()
            val session: NlUserSession = get()
            GetNlBillUseCase(session, accountApi)
        }
        // factoryOf builds from the constructor reference and resolves every constructor parameter
        // by type; a new parameter needs a matching definition in the loaded modules, or
        // resolution fails when the use case is first requested.
        factoryOf(::PayNlBillUseCase)
    }

/**
 * WelsaRen screen, its use cases, and the single NlContractsStateHolder, which needs
 * GetLanlaLinStatusUseCase and GetNlActiveContractUseCase declared in the main module below.
 */
private val welsaRenModule =
    module {
        // Combines the shared state holder (a single) with fresh use-case instances (factories)
        // and the SharedPreferences definition; the caller's parameters must carry the
        // SavedStateHandle.
        viewModel {
            val handle = it.get<SavedStateHandle>()
            val statusRepository: TicketingStatusRepository = get()
            val getContractDetails: GetWelsaRenDetailsUseCase = get()
            val getActiveContract: GetNlActiveContractUseCase = get()
            val contractsState: NlContractsStateHolder = get()
            val preferences: SharedPreferences = get()
            val dispatchers: DispatcherProvider = get()
            val logger: AppLogger = get()
            val navigator: Navigator = get()
            WelsaRenViewModel(
                handle,
                statusRepository,
                getContractDetails,
                getActiveContract,
                contractsState,
                preferences,
                dispatchers,
                logger,
                navigator,
            )
        }
        factory { GetWelsaRenDetailsUseCase(get(), get(), get(), get()) }
        factory { RefreshNlContractsUseCase(get(), get(), get(), get()) }
        // One NlContractsStateHolder per Koin container, created on first request. Its refresh use
        // case, status use case and WelsaRenCache are factories, so the instances captured here
        // stay with the holder for its whole life and differ from those other consumers receive.
        // The constructor puts the cache before the logger, unlike the locals.
        single {
            val refreshContracts: RefreshNlContractsUseCase = get()
            val logger: AppLogger = get()
            val getSubscriptionStatus: GetLanlaLinStatusUseCase = get()
            val contractCache: WelsaRenCache = get()
            NlContractsStateHolder(refreshContracts, getSubscriptionStatus, contractCache, logger)
        }
        // A factory, so every get() creates a new WelsaRenCache object; only the instance held by
        // the state holder above is reused across screens.
        factory { WelsaRenCache(get(), get(), get(), get()) }
        // Constructor-reference factory; every parameter of GetNlCardUseCase is resolved by type.
        factoryOf(::GetNlCardUseCase)
    }

/**
 * LanlaLin list and detail screens with their fetch, cancel and renew use cases.
 */
private val lanlaLinModule =
    module {
        // Ten dependencies resolved by type in the constructor's parameter order.
        viewModel {
            LanlaLinViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        factory { GetNlSubscriptionsUseCase(get(), get(), get()) }
        factory { GetLanlaLinUseCase(get(), get(), get()) }
        factory { CancelLanlaLinUseCase(get(), get(), get()) }
        // Registered with factory rather than viewModel; params must still contain the
        // SavedStateHandle, read with params.get.
        factory { params -> LanlaLinDetailViewModel(params.get<SavedStateHandle>(), get(), get()) }
        factory { RenewLanlaLinUseCase(get(), get(), get()) }
        factory { LanlaLinLoader(get()) }
    }

/**
 * Account, notifications, widget, support and product-list definitions.
 */
private val nlSupportModule =
    module {
        viewModel { NlAccountViewModel(get(), get(), get(), get()) }
        // The constructor order is errorMapper, handle, dispatchers, different from the order of
        // the locals.
        viewModel {
            val handle = it.get<SavedStateHandle>()
            val dispatchers: DispatcherProvider = get()
            val errorMapper: ErrorMapper = get()
            NlNotificationsViewModel(errorMapper, handle, dispatchers)
        }
        // androidApplication() supplies the Application instance, which also requires an Android
        // context at Koin start; the updater and renderer are factories, so each request builds
        // new objects.
        factory { NlWidgetUpdater(androidApplication(), get(), get(), get()) }
        factory { WidgetRenderer(androidApplication(), get(), get()) }
        factory { GetNlSupportsUseCase(get()) }
        viewModel { NlSupportListViewModel(get(), get()) }
        factory { GetNlSupportUseCase(get()) }
        viewModel { NlSupportDetailViewModel(it.get<SavedStateHandle>(), get(), get()) }
        viewModel {
            // named<MobilityProduct>() is a type qualifier: it selects the ProductCatalog declared
            // under that qualifier, not an unqualified ProductCatalog definition.
            val productCatalog: ProductCatalog = get(named<MobilityProduct>())
            val logger: AppLogger = get()
            val errorMapper: ErrorMapper = get()
            NlProductsViewModel(errorMapper, productCatalog, logger)
        }
    }

/**
 * Kept in its own module so the NL home alert source is registered together with its interface
 * binding.
 */
private val nlHomeAlertModule =
    module {
        // bind adds HomeAlertProvider as a second type for this definition, so a request for
        // HomeAlertProvider, or getAll of that type, can yield an NlHomeAlertProvider.
        factory { NlHomeAlertProvider(get(), get(), get(), get(), get()) } bind HomeAlertProvider::class
    }

// Every NL ticketing module, loaded together.
val nlTicketingModules =
    module {
        // First definition of the main module. NlHomeViewModel takes its seven dependencies in an
        // order that differs from the locals, starting with dispatchers.
        viewModel {
            val homeConfig: NlHomeConfig = get()
            val statusRepository: TicketingStatusRepository = get()
            val analytics: AnalyticsTracker = get()
            val navigator: Navigator = get()
            val dispatchers: DispatcherProvider = get()
            val logger: AppLogger = get()
            val sessionManager: NlSessionManager = get()
            NlHomeViewModel(dispatchers, homeConfig, analytics, logger, navigator, sessionManager, statusRepository)
        }
        // Registered under the interface type alone, so a request for NlSessionManagerImpl itself
        // does not resolve; the view models here that ask for NlSessionManager share one instance
        // per container.
        single<NlSessionManager> { NlSessionManagerImpl(get(), get(), get(), get(), get(), get()) }
        // A factory, so each consumer gets its own NlSessionStore object.
        factory { NlSessionStore(get(), get()) }
        viewModel {
            val sessionManager: NlSessionManager = get()
            val accountManager: AccountManager = get()
            val accountPreferences: AccountPreferences = get()
            val analytics: AnalyticsTracker = get()
            val dispatchers: DispatcherProvider = get()
            // String qualifiers are matched exactly, so "DefaultImpl" must be spelled as in the
            // LinkOpener declaration; the same name is reused for the refund view model's third
            // argument.
            val linkOpener: LinkOpener = get(named("DefaultImpl"))
            val accountRepository: AccountRepository = get()
            val authManager: AuthManager = get()
            val logger: AppLogger = get()
            // A bare String is looked up by qualifier because an unqualified get<String>() cannot
            // tell configuration strings apart; the edit view model below reads the same qualified
            // URL.
            val userInfoUrl: String = get(named("NL_SUBSCRIPTION_USER_INFO_URL"))
            CymeLioViewModel(
                accountRepository,
                accountManager,
                accountPreferences,
                sessionManager,
                analytics,
                dispatchers,
                authManager,
                logger,
                linkOpener,
                userInfoUrl,
            )
        }
        // Editing view model; it shares the single session manager with the view above, so session
        // changes made here are visible there.
        viewModel {
            val logger: AppLogger = get()
            val accountManager: AccountManager = get()
            val accountRepository: AccountRepository = get()
            val sessionManager: NlSessionManager = get()
            val userInfoUrl: String = get(named("NL_SUBSCRIPTION_USER_INFO_URL"))
            CymeLioEditViewModel(accountRepository, accountManager, sessionManager, logger, userInfoUrl)
        }
        // The constructor expects getRequestReasons before getProducts, the reverse of the locals.
        viewModel {
            val searchPlaces: SearchNlPlacesUseCase = get()
            val getProducts: GetNlProductsUseCase = get()
            val getRequestReasons: GetNlRequestReasonsUseCase = get()
            val analytics: AnalyticsTracker = get()
            val dispatchers: DispatcherProvider = get()
            val logger: AppLogger = get()
            NlSearchViewModel(searchPlaces, getRequestReasons, getProducts, analytics, dispatchers, logger)
        }
        viewModel {
            val searchPlaces: SearchNlPlacesUseCase = get()
            val getProducts: GetNlProductsUseCase = get()
            val analytics: AnalyticsTracker = get()
            val dispatchers: DispatcherProvider = get()
            val logger: AppLogger = get()
            val getRefunds: GetNlRefundsUseCase = get()
            val getUserProfile: GetNlUserProfileUseCase = get()
            // getServerEnvironment is a direct call, not a Koin lookup, evaluated each time this
            // view model is built.
            val environment = getServerEnvironment(androidContext())
            NlDashboardViewModel(
                searchPlaces,
                getProducts,
                getRefunds,
                analytics,
                getUserProfile,
                dispatchers,
                logger,
                environment,
            )
        }
        // Twelve dependencies; the constructor puts sessionManager second and analytics last, so
        // follow its signature, not the locals, when editing.
        viewModel {
            val handle: SavedStateHandle = get()
            val contractsStore: NlContractsStore = get()
            val checkoutConfig: NlCheckoutConfig = get()
            val sessionManager: NlSessionManager = get()
            val analytics: AnalyticsTracker = get()
            val dispatchers: DispatcherProvider = get()
            val getProducts: GetNlProductsUseCase = get()
            val getOffers: GetNlOffersUseCase = get()
            val logger: AppLogger = get()
            val createOrder: CreateNlOrderUseCase = get()
            val mediaUploader: NlMediaUploader = get()
            val offerConfig: NlOfferConfig = get()
            NlCheckoutViewModel(
                handle,
                sessionManager,
                dispatchers,
                getProducts,
                getOffers,
                contractsStore,
                offerConfig,
                checkoutConfig,
                logger,
                createOrder,
                mediaUploader,
                analytics,
            )
        }
        // Six positional dependencies, each resolved by the corresponding constructor parameter
        // type.
        viewModel { NlSoldeNixSelectionViewModel(get(), get(), get(), get(), get(), get()) }
        // Constructor-reference factories for adding and deleting, resolved by type like the
        // others.
        factoryOf(::NlAddSoldeNixUseCase)
        factoryOf(::NlDeleteSoldeNixUseCase)
        // ExpiryAlertSettings comes from the interface binding declared near the end of this
        // module and GetNlContractsUseCase from the factory further down; lookup happens when the
        // view model is built, so their position in the file does not matter.
        viewModel {
            val sessionManager: NlSessionManager = get()
            val confirmSubscription: ConfirmLanlaLinUseCase = get()
            val getOffer: GetNlOfferUseCase = get()
            val expiryAlertSettings: ExpiryAlertSettings = get()
            val dispatchers: DispatcherProvider = get()
            val getContracts: GetNlContractsUseCase = get()
            val errorMapper: ErrorMapper = get()
            NlOrderViewModel(
                errorMapper,
                sessionManager,
                getContracts,
                getOffer,
                confirmSubscription,
                expiryAlertSettings,
                dispatchers,
            )
        }
        // Constructor-reference factory, all parameters resolved by type.
        factoryOf(::NlOrderSummaryUseCase)
        // The status view model needs the caller to pass a SavedStateHandle.
        viewModel { NlOrderStatusViewModel(it.get<SavedStateHandle>(), get(), get()) }
        // The last two arguments are looked up under the qualifiers IS_MM12_WEB_ENABLED and
        // PERSONAL_INFOS_URL, with their types inferred from the sixth and seventh constructor
        // parameters, so those qualified definitions must have matching types.
        viewModel {
            NlProfileViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("IS_MM12_WEB_ENABLED")),
                get(named("PERSONAL_INFOS_URL")),
            )
        }
        // Nine positional dependencies resolved by type.
        viewModel { NlPreferencesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // The constructor takes documentApi before uploadDocument and requestApi, unlike the order
        // of the locals.
        viewModel {
            val getUserProfile: GetNlUserProfileUseCase = get()
            val getRequestTypes: GetNlRequestTypesUseCase = get()
            val getRequestDetails: GetNlRequestDetailsUseCase = get()
            val analytics: AnalyticsTracker = get()
            val uploadDocument: UploadNlDocumentUseCase = get()
            val requestApi: NlRequestApi = get()
            val documentApi: NlDocumentApi = get()
            val logger: AppLogger = get()
            val getRequestReasons: GetNlRequestReasonsUseCase = get()
            NlRequestFormViewModel(
                getUserProfile,
                getRequestTypes,
                getRequestDetails,
                analytics,
                documentApi,
                uploadDocument,
                requestApi,
                logger,
                getRequestReasons,
            )
        }
        // A factory, so the request form, SAV request and requests view models each receive their
        // own NlCaseLoader.
        factory { NlCaseLoader(get(), get(), get(), get()) }
        factory { GetNlActiveContractUseCase(get(), get(), get()) }
        factory { GetNlContractsUseCase(get(), get(), get()) }
        // Declared under ActiveContractProvider alone; NlActiveContractProvider cannot be
        // requested by its own class.
        factory<ActiveContractProvider> { NlActiveContractProvider(get(), get()) }
        // factoryOf plus bind makes the provider resolvable both as WelsaRenStatusProvider and as
        // ContractStatusProvider.
        factoryOf(::WelsaRenStatusProvider) bind ContractStatusProvider::class
        factory { HasWelsaRenUseCase(get(), get(), get(), get()) }
        // arguments must contain the SavedStateHandle; the constructor order is errorMapper,
        // getSavRequests, sendSavRequest, handle, dispatchers.
        viewModel { arguments ->
            val handle = arguments.get<SavedStateHandle>()
            val getSavRequests: GetNlSavRequestsUseCase = get()
            val sendSavRequest: SendNlSavRequestUseCase = get()
            val dispatchers: DispatcherProvider = get()
            val errorMapper: ErrorMapper = get()
            NlPersonalDataViewModel(errorMapper, getSavRequests, sendSavRequest, handle, dispatchers)
        }
        factory { GetNlSavRequestsUseCase(get(), get(), get()) }
        factory { SendNlSavRequestUseCase(get(), get()) }
        // The third argument uses the "DefaultImpl" qualifier, with its type taken from the
        // constructor's third parameter.
        viewModel { NlRefundViewModel(get(), get(), get(named("DefaultImpl")), get()) }
        factory { GetNlRefundsUseCase(get()) }
        factory { NlProfileRepository(get(), get(), get()) }
        viewModel { NLPaymentMeansViewModel(get(), get(), get(), get(), get()) }
        factoryOf(::NlPaymentDelegate)
        factory { GetNlPaymentsUseCase(get(), get()) }
        // One parser per container, shared by every consumer that requests LanlaLinJsonParser.
        single { LanlaLinJsonParser(get()) }
        factory { NlContractsStore(get(), get()) }
        factory { GetNlPaymentMeansUseCase(get(), get(), get()) }
        factory { SignSoldeNixUseCase(get(), get()) }
        factory { GetNlPaymentScheduleUseCase(get(), get(), get(), get()) }
        factoryOf(::NlUnschedulePaymentAttachmentUseCase)
        factory { GetNlOfferUseCase(get(), get()) }
        factory { ConfirmLanlaLinUseCase(get(), get(), get(), get(), get()) }
        // A single also bound to StartupTask, so it can be requested as a StartupTask as well as
        // by its own class; androidContext() needs the Android context registered at Koin start.
        single { NlOrderNotifier(androidContext()) } bind StartupTask::class
        viewModel {
            val handle = it.get<SavedStateHandle>()
            val createSavRequest: CreateNlSavRequestUseCase = get()
            val dispatchers: DispatcherProvider = get()
            val getRequestTypes: GetNlRequestTypesUseCase = get()
            val uploadDocument: UploadNlDocumentUseCase = get()
            val analytics: AnalyticsTracker = get()
            val caseLoader: NlCaseLoader = get()
            val logger: AppLogger = get()
            // The constructor lists caseLoader before logger and updateSavRequest and ends with
            // dispatchers and analytics, unlike the locals.
            val updateSavRequest: UpdateNlSavRequestUseCase = get()
            NlSavRequestViewModel(
                handle,
                createSavRequest,
                getRequestTypes,
                uploadDocument,
                caseLoader,
                logger,
                updateSavRequest,
                dispatchers,
                analytics,
            )
        }
        factory { CreateNlSavRequestUseCase(get(), get(), get()) }
        factory { GetNlNotificationPreferencesUseCase(get(), get(), get()) }
        factory { UpdateNlNotificationPreferencesUseCase(get(), get(), get(), get()) }
        factory { CancelWelsaRenUseCase(get(), get()) }
        // These three singles keep one observer and one profile and subscriptions state holder per
        // container, so screens that inject them see the same state.
        single { NlStateObserver(get()) }
        single { NlProfileStateHolder(get(), get()) }
        single { NlSubscriptionsStateHolder(get(), get()) }
        // The consent view model reads its SavedStateHandle from arguments.
        viewModel { arguments -> NlConsentViewModel(arguments.get<SavedStateHandle>(), get(), get(), get()) }
        factory { GetNlConsentsUseCase(get()) }
        factory { UpdateNlConsentUseCase(get()) }
        factory { AcceptNlConsentsUseCase(get()) }
        // Delegates are chosen by qualifier, and "JourneyDelegatea" and "UsualJourneyFormDelegate"
        // must match the qualified factories declared below letter for letter.
        viewModel { params ->
            NlJourneyFormViewModel(
                params.get<SavedStateHandle>(),
                get(named("JourneyDelegatea")),
                get(named("UsualJourneyFormDelegate")),
                get(),
                get(),
            )
        }
        // Reuses the "JourneyDelegatea" qualifier, but as a factory it gets a different
        // NlJourneyDelegate instance from the one the form view model holds.
        viewModel { params ->
            NlJourneyListViewModel(
                params.get<SavedStateHandle>(),
                get(named("JourneyDelegatea")),
                get(),
                get(),
                get(),
            )
        }
        // Consumed by the single NlContractsStateHolder in welsaRenModule, which keeps the
        // instance it first receives.
        factory { GetLanlaLinStatusUseCase(get(), get(), get()) }
        viewModel {
            val getRequests: GetNlRequestsUseCase = get()
            val analytics: AnalyticsTracker = get()
            val uploadDocument: UploadNlDocumentUseCase = get()
            val getRequestTypes: GetNlRequestTypesUseCase = get()
            val getRequestReasons: GetNlRequestReasonsUseCase = get()
            val caseLoader: NlCaseLoader = get()
            val logger: AppLogger = get()
            val getRequestDetails: GetNlRequestDetailsUseCase = get()
            NlRequestsViewModel(
                getRequests,
                uploadDocument,
                analytics,
                getRequestTypes,
                caseLoader,
                getRequestReasons,
                logger,
                getRequestDetails,
            )
        }
        factory { GetNlRequestsUseCase(get(), get(), get(), get()) }
        factory { GetNlOrderPriceUseCase(get(), get(), get()) }
        // Typed as JourneyDelegate under the qualifier "JourneyDelegatea"; every lookup builds a
        // new NlJourneyDelegate.
        factory<JourneyDelegate>(named("JourneyDelegatea")) { NlJourneyDelegate(get(), get()) }
        // JourneyFormDelegateImpl is exposed as JourneyFormDelegate under
        // "UsualJourneyFormDelegate" and is used by both the journey form and usual-journey view
        // models.
        factory<JourneyFormDelegate>(named("UsualJourneyFormDelegate")) { JourneyFormDelegateImpl(get()) }
        factory { GetNlJourneysUseCase(get(), get()) }
        // The delegates come from the qualifiers "UsualJourneyDelegate" and
        // "UsualJourneyFormDelegate"; the form delegate is a factory, so this view model does not
        // share it with the journey form screen.
        viewModel { params ->
            NlUsualJourneyViewModel(
                params.get<SavedStateHandle>(),
                get(named("UsualJourneyDelegate")),
                get(named("UsualJourneyFormDelegate")),
                get(),
                get(),
            )
        }
        factory { SaveNlJourneyUseCase(get(), get()) }
        // These four definitions expose NL implementations through app-wide alert and notification
        // interfaces, so code outside NL asks for the interface and receives the NL class.
        factory<ConsumptionAlertSettings> { NlConsumptionAlertSettings(get(), get(), get(), get()) }
        factory<ExpiryAlertSettings> { NlExpiryAlertSettings(get(), get(), get(), get()) }
        factory<NotificationPreferencesUpdater> { NlNotificationPreferencesUpdater(get(), get()) }
        factory<NotificationPreferencesProvider> { NlNotificationPreferencesProvider(get(), get()) }
        viewModel { NlProfileContractsViewModel(get(), get(), get(), get()) }
        // bind makes this provider resolvable as TicketingStatusProvider as well as by its own
        // class.
        factory { NlTicketingStatusProvider(get()) } bind TicketingStatusProvider::class
        factoryOf(::PayNlBillUseCase)
        // The + after this module's closing brace joins it with the private modules,
        // nlFeaturesModule and nlSharedModule into a List<Module>; load the whole list, since
        // welsaRenModule resolves GetNlActiveContractUseCase and GetLanlaLinStatusUseCase from
        // this module.
        factoryOf(::NlUserStore)
    } +
        nlBillsModule +
        welsaRenModule +
        lanlaLinModule +
        nlSupportModule +
        nlFeaturesModule +
        nlHomeAlertModule +
        nlSharedModule
