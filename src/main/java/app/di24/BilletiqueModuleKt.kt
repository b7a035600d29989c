package app.di24

import com.`8is`.android.billetique.nfc.ticketing.payment.pay.InitPaymentViewModel
import nfc.ugapdomain.usecases.CartPaymentUseCase
import nfc.ugapdomain.usecases.ConfirmPaymentUseCase
import nfc.ugapdomain.usecases.SendLogsUseCase
import domain.AttachCurrentDeviceUseCase
import nfc.ugapdomain.usecases.NfcAttachDelegate
import elviria.save.ElviRiaSaveDeviceViewModel
import android.app.Activity
import android.nfc.NfcAdapter
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.demands.DemandDetailsViewModel
import app.demands.MyDemandsViewModel
import app.nfc.support.NfcSupportManager
import app.welsaren.repository.WelsaRenRepositoryImpl
import app.cyririo.datasource.AppKeyDao
import app.cyririo.datasource.MyDemandsRemoteDataSource
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.cyririo.datasource.SigTokenRepository
import app.cyririo.datasource.SourceContentRegistry
import app.cyririo.datasource.UgapDataSource
import app.cyririo.datasource.createDatabase
import environment.Env
import app.services.contracts.CaseRepository
import app.services.contracts.CardTransferService
import app.services.contracts.DeviceRegistrationService
import app.services.contracts.JourneyManagementRepository
import app.services.contracts.MediaApi
import app.sav3.SavRequestBuilder
import app.sav3.SavDocumentsViewModel
import app.sav.SavDysValReportViewModel
import app.di30.SingleDependencyViewModelFactory
import app.startup.InitialisationWatchViewModel
import app.sav3.SavOperationViewModel
import app.sav.other.OtherRequestViewModel
import app.di30.ExtendedViewModelFactory
import app.di30.SavedStateSessionViewModelFactory
import app.di30.SavedStateViewModelFactory2
import app.di30.TicketingViewModelFactory
import app.di30.DashboardViewModelFactory
import app.di30.BalanceViewModelFactory
import app.di30.SingleArgViewModelFactory
import app.di30.PreferencesViewModelFactory
import obbeza.redirect.ObbezaRedirectViewModel
import ticketing.firstlaunch.FirstLaunchViewModel
import ticketing.initialisation.UpdateViewModel as SupportUpdateViewModel
import ticketing.nooffers.NoOffersViewModel
import app.cardreader2.CardReaderViewModel
import nfc.ticketing.errors.ErrorViewModel
import app.nfc.support.SdkViewModel
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroViewModel
import nfc.ugapdomain.usecases.PassesSupportUseCase
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import app.di30.ModelWrapperFactory
import app.checkout.OfferViewModel
import app.offer.quantity.OfferConfigurationViewModel
import talvelix.TalveLixSelectionViewModel
import purchasesummary2.PurchaseSummaryViewModel
import app.nfc.journey.GetNlJourneyUseCase
import encours.JourneyDetailViewModel
import quavivel.QuaviVelViewModel
import app.di30.ServicesViewModelFactory
import app.di30.ServiceWrapperFactory
import nfc.ugapdomain.usecases.RefundUseCase
import nfc.ugapdomain.usecases.RefundUseCase2
import app.welbetia.WelbeTiaFlowViewModel
import nfc.ugapdomain.usecases.HceAwareNfcDelegate
import nfc.ugapdomain.usecases.GetUnusedContractsUseCase
import norretro.SavNorreTroViewModel
import nfc.ugapdomain.usecases.GetSupportUseCase
import app.sav.ui.SavWatchCheckViewModel
import galmero.SavRequestInvoiceViewModel
import app.auth.usecase.GetIdfmUserFlowUseCase
import app.sav4.SavSendRequestUseCase
import app.services.contracts.MobilityAccountRepository
import app.services.contracts.MobilityRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.OfferInvoiceRepository
import app.services.contracts.PagingRepository
import app.services.contracts.PassRepository
import app.services.contracts.ProgressRepository
import app.services.contracts.RefundRepository
import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import app.di30.BillsHandleViewModelDefinition
import app.di30.PreferencesStorageDefinition
import app.mellero.MelleRoViewModel
import app.di30.serviceModule
import app.di30.TicketingControllerDefinition
import app.di30.TicketingServiceDefinition
import app.soldenix.detail.DeleteSoldeNixUseCase
import app.soldenix.detail.SoldeNixDetailViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillDocumentManager
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.GetPaymentMeansUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.LinkSoldeNixToSubscriptionUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NLPaymentMeansViewModel
import app.bills.regul.RegulDistributionViewModel
import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenDatabase
import com.`is`.android.billetique.nfc.ugapdata.services.ProductDistributionService
import nfc.reader.EventLogger
import nfc.reader.TicketingLogger
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.GetCaseUseCase
import nfc.ugapdomain.usecases.GetMyDemandsForTabUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase
import nfc.ugapdomain.usecases.GetBackupCountUseCase
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.CardReaderFacade
import nfc.ugapdomain.usecases.RestorePassDetailUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.RequestBackupUseCase
import nfc.ugapdomain.usecases.NfcDelegateWithRefunds
import app.di30.ServicesFactory
import backup.WriteBackupUseCase
import app.setup.SupportResetViewModel
import support.ui.ChangeSelectedSupportViewModel
import createbackup.CreateBackupViewModel
import app.sav.invoice.SavRequestInvoiceNoHistoryViewModel
import app.di30.ProfileViewModelFactory2
import app.di30.AccountStoreFactory
import app.di30.HandleViewModelFactory
import app.network3.ApiHostResolver
import ticketing.initialisation.InitialisationViewModel
import app.welsaren.CheckNlActiveContractUseCase
import app.sav.lost.SavFenvoToViewModel
import help.menu.FenvoToCheckAction
import ticketing.missinginfo.PurchaseInfosMissingViewModel
import nfc.ugapdomain.usecases.GetPendingOperationUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import supportcheck.NlDematSubscriptionViewModel
import cymelio.CymeLioWebviewViewModel
import app.di30.PaymentMeansStatusViewModelDefinition
import app.di30.PaymentMeansViewModelDefinition
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.AddPaymentViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.OldAddPaymentViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SignSoldeNixUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import nfc.ugapdomain.usecases.SelreVikUseCase
import solidarity.ui.LoadSolidarityViewModel
import nfc.ugapdomain.usecases.SupportOperationUseCase
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import app.nfc.support.OfferSession
import app.nfc.support.OfferSessionImpl
import ticketing.writeoffers.WriteOfferViewModel
import nl.dortazo.CheckUserAgeUseCase
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.LanlaLinDelegateImpl
import nl.tallalix.NlWriteOfferViewModel
import nl.tallalix.NlConfirmSubscriptionViewModel
import app.welsaren.GetNlContractsUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.NlSignContractUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NLSubcriptionPaymentViewModel
import nl.tallalix.NlSealContractUseCase
import cymelio.CymeLioViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.WelsaRenDownloadUseCase
import nfc.ugapdomain.usecases.NfcSessionFacade
import nfc.reader.NfcReaderDriver
import nfc.reader.impl.EventLoggerImpl
import network.json.GsonFactory
import nfc.NfcReaderController
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.androidx.viewmodel.dsl.viewModel
import nl.melberio.NlMobilityAccountViewModel
import app.lordavo.transfer.LordaVoTransferViewModel
import app.wallet.manager.JalneTecManager
import app.wallet.manager.NoWalletJalneTecManager
import wallet.usecase.GetWalletCardsUseCase
import wallet.usecase.GetWalletCardUseCase
import wallet.usecase.ConsultJalneTecCardUseCase
import valritor.ValriTorViewModel
import app.di30.CompositeViewModelFactory
import onboardingdate.OnboardingDateWriter
import onboarding.OnBoardingViewModel
import app.di30.SettingsViewModelFactory
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.bills.ui.GetNlBillsUseCase
import app.bills.ui.GetReceiptsUseCase
import app.bills.ui.NlBillsViewModel
import app.alerts.NlHomeAlertDelegate
import app.dortazo.nl.HasRestoredWelsaRenUseCase
import app.dortazo.nl.SubscriptionTimestampStore
import app.dortazo.nl.CheckSubscriptionEligibilityUseCase
import app.nl.begin.NlBeginViewModel
import nfc.ugapdomain.usecases.GetAttachedAccountStateUseCase
import nl.meldario.GetHomeAlertsUseCase
import nl.meldario.GetNlChargesUseCase
import nl.meldario.NlHomeViewModel
import com.`is`.android.billetique.nfc.user.profile.StifUserProfileViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ticketing3.DefaultJourneyManagementRepository
import ticketing3.DefaultMobilityAccountRepository
import ticketing3.DefaultMyDemandsRepository
import ticketing3.DefaultPagedListRepository
import ticketing3.DefaultPaymentRepository
import ticketing3.DefaultProductDistributionRepository
import ticketing3.DefaultPushNotificationRepository
import ticketing3.DefaultSavRepository
import ticketing3.DefaultSigRepository
import ticketing3.DefaultSigTokenRepository
import ticketing3.DefaultTicketingConfigurationRepository
import ticketing3.DefaultTicketingRepository
import ticketing3.DefaultUgapRepository
import ticketing3.DefaultSubscriptionRepository
import ugap.resources.R
import ugap.watch.WatchDelegateImpl
import com.app.idfm.keys.IdfmUgapConfigurationKeyProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegateImpl
import com.`is`.android.billetique.nfc.dal.api.UgapConfigurationKeyProvider
import com.`is`.android.billetique.nfc.dal.datasources.UgapDataSource as OldUgapDataSource
import com.`is`.android.billetique.nfc.dal.datasources.UgapLocalDataSource
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.dal.repositories.VianavigoTicketingLogger
import com.`is`.android.billetique.nfc.dal.repositories.PaymentRepository as WalletPaymentRepository
import com.`is`.android.billetique.nfc.dal.api.PaymentService as WalletPaymentService
import com.`is`.android.billetique.nfc.ticketing.payment.wallet.WalletViewModel
import com.`is`.android.billetique.nfc.domain.GetActiveSupportUseCase
import com.`is`.android.billetique.nfc.domain.GetOperationDetailsUseCase
import com.`is`.android.billetique.nfc.domain.SetActiveSupportUseCase
import com.`is`.android.billetique.nfc.koin.TicketingNfcManagerDefinition
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import com.`is`.android.billetique.nfc.watch.util.WatchDelegateImpl as OldWatchDelegate
import sav.home.GalriTiaViewModel
import contact.help.HelpUrlsViewModel
import app.sav.confirmation.SavContactViewModel
import app.status2.StateViewModel
import com.`is`.android.billetique.nfc.koin.UpdateViewModelFactory
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentViewModel
import nfc.ugapdomain.usecases.GetContractListUseCase
import nfc.ugapdomain.usecases.GetDumpUseCase
import nfc.ugapdomain.usecases.LoadSupportsUseCase
import nfc.ugapdomain.usecases.SendSavRequestUseCase
import nfc.ugapdomain.usecases.GetHelpUrlsUseCase
import app.di30.PairViewModelFactory
import sav.choice.DysvalChoiceViewModel
import sav.items.GetSavItemsUseCase
import retention.NlGetDataRetentionUseCase
import retention.NlUpdateDataRetentionUseCase
import ticketing.nl.contract.NlDataRetentionViewModel
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import passes.recovery.BlackListRecoveryViewModel
import elviria.recovery.saveddevice.ElviRiaRecoverySavedDeviceViewModel
import galsatix.ui.DeclarePassLorriRenViewModel
import sav.infosedit.NlSavInfosEditViewModel
import fenvoto.NlSavFenvoToViewModel
import app.sav2.SavItem
import help.menu.SavItemDefaultDelegate
import nfc.sav.watch.SavWatchViewModel
import sav.pass.ui.SavPassHomeViewModel
import sav.ui.phone.SavPhoneViewModel
import nfc.ugapdomain.usecases.SendLostDeviceRequestUseCase
import nfc.ugapdomain.usecases.RepositoryRefreshUseCase
import elviria.recovery.RecoveryDeviceListViewModel
import elviria.recovery.changedevice.ElviRiaRecoveryViewModel
import app.recovery.lostdevice2.RecoveryLostDeviceBlockViewModel
import passes.recovery.ContractsRecoveryViewModel
import welnonia.tabs.DrasaTiaViewModel
import ticketing.nl.contract.ContractAlertUseCase
import ticketing.nl.contract.WelsaRenListViewModel
import ticketing.nl.contract.WelsaRenViewModel
import nl.dorratia.ClearNlDataUseCase
import nl.ralnodor.resign.contractModule
import app.alerts.OutstandingBalanceAlertDelegate
import app.nfc.journey.GetNlJourneysUseCase
import encours.NlEncoursViewModel
import nfc.ugapdomain.usecases.GetDifferenceThresholdConsumptionUseCase
import app.nfc.attachment.LinkCurrentDeviceViewModel
import app.userinfo.consent.HasMissingInfosUseCase
import app.ticketing.ManageMyTicketsViewModel
import app.payment.home.StifUserPaymentHomeViewModel
import app.di30.SummaryViewModelDefinition
import app.di30.ContextViewModelFactory
import cylatro.CylaTroViewModel
import app.altetro.refill.AltetroRefillViewModel
import app.nfc.attachcontract.AttachWelsaRenToSupportUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.contract.supportattach.LanriNorContractToSupportViewModel
import purchasehistory2.DownloadInvoiceFileUseCase
import purchasehistory2.HistoryDataSource
import purchasehistory2.PurchaseHistoryViewModel2
import app.refund.ui2.SavDysvalRefundViewModel
import purchasehistory2.GetPurchaseHistoryMspUseCase as GetPartnerPurchaseHistoryUseCase
import purchasehistory2.PurchaseHistoryViewModel as PartnerPurchaseHistoryViewModel
import purchasehistory2.DownloadCertificateUseCase
import app.certificate.DownloadCertificateViewModel
import app.refund.ui.RefundViewModel
import app.sav.ui.SavRechargeFaqViewModel
import app.invoice.contest.InvoiceContestViewModel
import sav.dysrce.read.SavDysRceReadContentViewModel
import sav.selectpass.SelectPassViewModel
import app.di30.HomeProviderFactory
import com.`is`.android.billetique.nfc.ticketing.home.NlPresentationRouter
import app.navigation.sav.SavTicketingRoute
import app.navigation.sav.SavJourneyRoute
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragmentFactory
import norretro.NorreTroRouteHandler
import deeplink.DeepLinkRouter
import org.koin.dsl.bind
import preferences.GetConsumptionAlertUseCase
import preferences.UpdateConsumptionAlertUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesViewModel
import nfc.ugapdomain.usecases.ExternalOrderUseCase
import payment.cancel.PaymentCancelViewModel
import contract.check.NlGalriTiaViewModel
import nl.melberio.SubscriptionLoader
import soltevo.NlSolteVoViewModel

/**
 * Lazy module: each single is built on its first lookup, so a missing binding only fails when that
 * type is first requested.
 */
val module = module(createdAtStart = false) {
            single<CompanionDataSource> { createSessionRepository() }
            single<OfferInvoiceRepository> { createPaymentRepository() }
            // Also exposed as RefundRepository
            singleOf(::DefaultPaymentRepository) {
                secondaryTypes += RefundRepository::class
            }
            single<PagingRepository> { createNetworkUseCase() }
            single<MediaApi> { createSavUseCase() }
            single { SavRequestBuilder(androidApplication(), get(), get()) }
            single { SavSendRequestUseCase(androidApplication(), get(), get(), get()) }
            single<NfcSupportRepository> { createCheckoutUseCase() }
            // The companion session that the SIS client's headers read (target, device name); no other
            // module binds it.
            single<WatchCompanionSession> {
                NfcSupportManager(androidContext(), NfcWalletChecker(androidContext()), PassRepositoryHolder(get()), CardSupportUseCase(get()))
            }
            single<UgapDataSource> { createProductCacheRepository() }
            single<SourceContentRegistry> { createPlaceholder() }
            single<EventLogger> { EventLoggerImpl(get()) }
            single { TicketingLogger(androidContext(), get()) }
            // The card SDK's support statuses as the ticketing screens read them (InitStatusDelegate, injected by
            // BaseNavigationFragment and delegated to by the watch, profile and transfer view models), over the older card repository.
            single { TicketingNfcManagerDefinition(this, it) }
            single { SdkLogger(androidContext(), get()) }
            single { VianavigoTicketingLogger(get(), get()) }
            single<UgapConfigurationKeyProvider> { IdfmUgapConfigurationKeyProvider() }
            single<WatchDelegate> { OldWatchDelegate(androidContext(), get(), get(), get()) }
            single { OldUgapDataSource(androidContext(), get(), get(), get(), get(), get()) }
            single { UgapLocalDataSource() }
            single { UgapRepository(get(), get(), androidContext(), get()) }
            factory { GetActiveSupportUseCase(get()) }
            factory { SetActiveSupportUseCase(get()) }
            factory { GetOperationDetailsUseCase(get()) }
            single<InitStatusDelegate> { InitStatusDelegateImpl(androidContext(), get(), get(), get()) }
            single<SubscriptionRepository> { createWelsaRenUseCase() }
            // The payment means list (NlPaymentMeansFragment, opened from the payment home).
            viewModel { NLPaymentMeansViewModel(get(), get(), get(), get(), get()) }
            viewModel { RegulDistributionViewModel(get(), get(), get(), get(), get()) }
            // One payment mean's detail (SoldeNixDetailFragment, opened from that list) and what it takes.
            factory { GetPaymentMeansUseCase(get(), get(), get()) }
            factory { LinkSoldeNixToSubscriptionUseCase(get(), get(), get()) }
            factory { DeleteSoldeNixUseCase(get(), get()) }
            factory { NlBillDocumentManager(get()) }
            viewModel { NlBillsViewModel(get(), get(), get(), get(), get(), get(), androidContext()) }
            factory { GetNlBillsUseCase(get(), get()) }
            factory { GetReceiptsUseCase(get(), get(), get()) }
            viewModel { StifUserProfileViewModel(get(), get(), get()) }
            factory { SubscriptionTimestampStore(get()) }
            factory { HasRestoredWelsaRenUseCase(get()) }
            factory { GetHomeAlertsUseCase(get(), get(), get(), get()) }
            factory { NlHomeAlertDelegate(get(), get(), get(), get()) }
            factory { GetNlChargesUseCase(get(), get(), get(), get()) }
            // The consumption alert's preferences (NlPreferencesFragment, from the NL home and the alerts settings); the
            // update use case is also the one SaveNlPreferencesWorker saves a switched-off alert with.
            factory { GetConsumptionAlertUseCase(get(), get(), get()) }
            factory { UpdateConsumptionAlertUseCase(get(), get(), get(), get()) }
            viewModel { NlPreferencesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { params -> NlHomeViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The user's NL contracts (WelsaRenListFragment) and the chosen one with its alerts (ContractFragment).
            viewModel { WelsaRenListViewModel(get(), get(), get(), get()) }
            // The NL subscription entry (garvodor MelleRoFragment): the user's NL contracts give its subscription state.
            viewModel { MelleRoViewModel(get(), get(), get(), get(), get(), get(), get()) }
            factory { ContractAlertUseCase(get(), get(), get()) }
            viewModel { WelsaRenViewModel(get(), get(), get(), get(), get(), get(named("IS_MM12_WEB_ENABLED")), get(named("PERSONAL_INFOS_URL"))) }
            // The user's mobility account (NlUpdateMobilityAccountFragment, opened by name from the personal info screen).
            viewModel { NlMobilityAccountViewModel(get(), get(), get(named("DefaultImpl")), get()) }
            // Ending a contract (NlTerminateContractFragment): its view model and use cases, and the clearing of the NL data after it.
            includes(contractModule)
            factory { ClearNlDataUseCase(get(), get(), get(), get()) }
            // The contract's ongoing month (NlEncoursFragment, from the NL home's charges): its journeys and the threshold alert.
            factory { GetNlJourneysUseCase(get(), get(), get()) }
            factory { GetDifferenceThresholdConsumptionUseCase(get(), get(), get()) }
            factory { OutstandingBalanceAlertDelegate(get()) }
            viewModel { NlEncoursViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), androidContext()) }
            factory(definition = TicketingControllerDefinition())
            factory(definition = TicketingServiceDefinition())
            viewModel<SoldeNixDetailViewModel> { BillsHandleViewModelDefinition()(this, it) as SoldeNixDetailViewModel }
            // The account's passes (the ticket management screen's tickets, the device lists).
            factory { NfcSessionFacade(get(), get(), get(), get()) }
            factory { GetDrasaTiaUseCase(get(), get()) }
            // The passes' backups and recovery (device lists, contracts recovery) and the support reset.
            factory { GetBackupCountUseCase(get(), get(), get()) }
            factory { GetPassDetailUseCase(get(), get()) }
            factory { CardReaderFacade(get(), get(), get(), get()) }
            factory { RestorePassDetailUseCase(get(), get(), get()) }
            factory { CardSupportDelegate(get(), get(), get(), get(), get(), get(), get()) }
            factory { RequestBackupUseCase(get(), get(), get(), get(), get(), get()) }
            // The link of this device to the signed-in account (LinkDeviceFragment), as app/di30's ViewModelModule binds it
            // (its AttachCurrentDeviceUseCase and GetAttachedAccountStateUseCase are bound with NlBeginViewModel's).
            factory { HasMissingInfosUseCase(get(), get(named("IS_MM12_WEB_ENABLED"))) }
            viewModel { LinkCurrentDeviceViewModel(it.get(), get(), get(), get(), get(), get(), get(), get(named("IS_MM12_WEB_ENABLED")), get(), get()) }
            factory<NfcDelegateWithRefunds> { ServicesFactory()(this, it) as NfcDelegateWithRefunds }
            factory { GetSupportUseCase(get()) }
            factory { PassesSupportUseCase(get()) }
            factory { SetUpSdkUseCase(get(), androidContext()) }
            factory { NfcWalletChecker(androidContext()) }
            factory { WriteBackupUseCase(get()) }
            viewModel { SupportResetViewModel(get(), get(), get(), get(), get(), get(), get()) }
            // The choice of the ticketing support among the initialised ones (support.ui.SupportFragment).
            viewModel { ChangeSelectedSupportViewModel(androidContext(), get(), get()) }
            // The backup of a support's tickets (createbackup.CreateBackupFragment) and the HCE check run after the
            // backup is written.
            factory { HceAwareNfcDelegate(get(), get()) }
            viewModel { params -> CreateBackupViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The invoice request without a purchase history (after-sales).
            viewModel<SavRequestInvoiceNoHistoryViewModel> { ProfileViewModelFactory2()(this, it) as SavRequestInvoiceNoHistoryViewModel }
            // The purchase's missing information (birth date, photo) before a purchase or a pass on the phone.
            factory<ApiHostResolver> { AccountStoreFactory()(this, it) as ApiHostResolver }
            viewModel<PurchaseInfosMissingViewModel> { HandleViewModelFactory()(this, it) as PurchaseInfosMissingViewModel }
            // The pending operation of a support (read before each card write), and whether there is one.
            factory { WatchDelegateWrapper(get(), get()) }
            // The offer list of a marketing type (app.checkout) and the unused contracts it shows beside the single tickets.
            factory<GetUnusedContractsUseCase> { ModelWrapperFactory()(this, it) as GetUnusedContractsUseCase }
            viewModel<OfferViewModel> { SavedStateViewModelFactory2()(this, it) as OfferViewModel }
            // The TICKETING tab's home (NorreTroFragment): the supports, the selected one's contracts, the watch.
            viewModel<NorreTroViewModel> { TicketingViewModelFactory()(this, it) as NorreTroViewModel }
            // The ticketing error screen (nfc.ticketing.errors.GenericErrorFragment) with the failure it is given.
            viewModel<ErrorViewModel> { DashboardViewModelFactory()(this, it) as ErrorViewModel }
            // The ticketing screens' shared SDK view model (BaseTicketingFragment.sdkViewModel, the activity's).
            viewModel { SdkViewModel(get(), get(), get(), get()) }
            // What the home opens next: the first purchase without a support (FirstLaunchTicketsFragment), the
            // support's update (ticketing.initialisation.UpdateFragment), the card read (CardReaderFragment) and the
            // offer list's empty or full-card page (NoOffersFragment).
            viewModel<FirstLaunchViewModel> { BalanceViewModelFactory()(this, it) as FirstLaunchViewModel }
            viewModel<SupportUpdateViewModel> { SingleArgViewModelFactory()(this, it) as SupportUpdateViewModel }
            viewModel { CardReaderViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { NoOffersViewModel(get(), get()) }
            // The web purchase's redirect page (ObbezaRedirectFragment, from the card read and the web purchase screen).
            viewModel<ObbezaRedirectViewModel> { PreferencesViewModelFactory()(this, it) as ObbezaRedirectViewModel }
            // The chosen offer's configuration (quantity, day, zone) with its information rows, and the card migration flow.
            viewModel { OfferConfigurationViewModel(get(), get(), get(), get(), get(), get(), get()) }
            viewModel { WelbeTiaFlowViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The offers of a marketing type for the chosen support, the summary of the configured offer before payment,
            // and one journey of the NL contract's month.
            viewModel { TalveLixSelectionViewModel(get(), androidContext(), get(), get(), get(), get(), get(), get()) }
            viewModel { PurchaseSummaryViewModel(get(), get(), get(), get(), get(), get(), androidContext()) }
            factory { GetNlJourneyUseCase(get(), get(), get()) }
            viewModel { JourneyDetailViewModel(get(), get(), get()) }
            // The refund of a contract after a validation dysfunction (QuaviVelFragment): the refund request, then the order's refund.
            factory { RefundUseCase(get()) }
            factory<RefundUseCase2> { ServiceWrapperFactory()(this, it) as RefundUseCase2 }
            viewModel<QuaviVelViewModel> { ServicesViewModelFactory()(this, it) as QuaviVelViewModel }
            factory { GetPendingOperationUseCase(get(), get()) }
            factory { HasPendingOperationUseCase(get()) }
            // The solidarity card load (LoadSolidarityFragment, the my-space menu's solidarity profile entry).
            viewModel { LoadSolidarityViewModel(get(), get(), get(), get(), get()) }
            // The demat subscription screen (the card flow when the external card is off): pending operation, then the card's contracts.
            viewModel { NlDematSubscriptionViewModel(get(), get(), get(), get(), get(), get()) }
            // Adding a payment mean (AddSoldeNixFragment with an IBAN, NLAddSoldeNixFragment by open banking): the SEPA mandate to sign.
            factory { SignSoldeNixUseCase(get(), get()) }
            viewModel<OldAddPaymentViewModel> { PaymentMeansStatusViewModelDefinition()(this, it) as OldAddPaymentViewModel }
            viewModel<AddPaymentViewModel> { PaymentMeansViewModelDefinition()(this, it) as AddPaymentViewModel }
            // The bank flow's web form of the user's details (CymeLioWebviewFragment, from PaymentFlow.createBankFlow).
            viewModel { CymeLioWebviewViewModel(get(), get(), get(), get(), get(named("NL_SUBSCRIPTION_USER_INFO_URL"))) }
            // The card write of a bought offer: the operation run on the support, its cancel, the card read back, the session's offer.
            factory { SelreVikUseCase(get()) }
            factory { SupportOperationUseCase(get()) }
            factory { GetExternalCardContractsUseCase(get()) }
            single<OfferSession> { OfferSessionImpl() }
            viewModel { WriteOfferViewModel(get(), get(), get(), get(), get(), get()) }
            // The payment page of a bought offer (PaymentFragment): the cart paid, its confirmation, its logs sent.
            factory { CartPaymentUseCase(get()) }
            factory { ConfirmPaymentUseCase(get()) }
            factory { SendLogsUseCase(get(), get()) }
            viewModel { InitPaymentViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), androidContext()) }
            // The cancel of a bought offer's payment (CancelPaymentFragment, from the payment page and the error screen).
            factory { ExternalOrderUseCase(get()) }
            viewModel { PaymentCancelViewModel(get(), get()) }
            // The NL after-sales entries (NlGalriTiaFragment, the NL home's savings entry) and the NL external card
            // subscription (NlSolteVoFragment, PaymentFlow.createCardFlow).
            viewModel { NlGalriTiaViewModel(get(), createSavItemDefaultDelegate(), get()) }
            factory { SubscriptionLoader(get()) }
            viewModel { NlSolteVoViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
            // Saving a device's tickets to a backup (ElviRiaSaveDeviceFragment, from ManageMyTicketsFragment).
            viewModel { params -> ElviRiaSaveDeviceViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The NL subscription: its steps' use cases, the state its screens share (step, payment
            // mode) and the write of the subscribed contract on the support (NlLoadSubscriptionFragment).
            includes(serviceModule)
            factory(definition = PreferencesStorageDefinition())
            factory { CheckUserAgeUseCase(get(), get()) }
            single<LanlaLinDelegate> { LanlaLinDelegateImpl(get(), get(), get(), get(), get(), get()) }
            viewModel { NlWriteOfferViewModel(get(), get(), get(), get()) }
            // The subscription's first step (NlBeginFragment): eligibility, the device's link to the account, the start date.
            factory { CheckSubscriptionEligibilityUseCase(get(), get()) }
            factory { GetAttachedAccountStateUseCase(get(), get(), get(), get(), get(), get()) }
            factory<AttachCurrentDeviceUseCase> { NfcAttachDelegate(get(), get(), get(), get(), get(), get()) }
            viewModel { params -> NlBeginViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The subscription's confirmation: its contract read, shown, signed (NlConfirmSubscriptionFragment).
            factory { GetNlContractsUseCase(get(), get(), get()) }
            factory { WelsaRenDownloadUseCase(get(), get()) }
            factory { NlSignContractUseCase(get(), get(), get(), get(), get()) }
            viewModel { NlConfirmSubscriptionViewModel(get(), get(), get(), get(), get(), get(), get()) }
            // The subscription's payment step (LanlaLinPaymentFragment): its payment means, the chosen one linked, the contract sealed.
            factory { NlSealContractUseCase(get(), get(), get()) }
            viewModel { NLSubcriptionPaymentViewModel(get(), get(), get(), get(), get(), get()) }
            // The holder's details in the app (CymeLioFragment and the address, contact, photo and recap steps).
            viewModel { CymeLioViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(named("DefaultImpl")), get(named("NL_SUBSCRIPTION_USER_INFO_URL"))) }
            single<MyDemandsRemoteDataSource> { createAfterSalesRepository() }
            single<CaseRepository> { createAfterSalesUseCase() }
            single<DeviceRegistrationService> { createPushNotificationUseCase() }
            single<JourneyManagementRepository> {
                createJourneyManagementUseCase()
            }
            single<SubscriptionContractRepository> { createSubscriptionUseCase() }
            single<MobilityAccountRepository> {
                createMobilityAccountUseCase()
            }
            single<MobilityRepository> {
                DefaultTicketingConfigurationRepository(
                    get(),
                    get()
                )
            }
            single<ProductDistributionService> { createProductDistributionService() }
            single<ProductDistributionRemoteDataSource> {
                createProductDistributionRepository()
            }
            single<PassRepository> { createPurchaseUseCase() }
            // The watch's tickets (WatchContentFragment), the card SDK's update (UpdateFragment) and the
            // on/off flag of the after-sales status screens (NetworkStatusFragment, WelcomeFragment).
            viewModel { WatchContentViewModel(get(), get(), get()) }
            viewModel { UpdateViewModelFactory(this, it) }
            viewModel { StateViewModel() }
            viewModel { InitialisationViewModel(get(), get(), get(), CardSupportUseCase(get()), get(), get(), get()) }
            // The lost phone screen's check for an active NL contract (SupportAction).
            factory { CheckNlActiveContractUseCase(get(), get(), get(), get()) }
            viewModel { SavFenvoToViewModel(get(), get(), FenvoToCheckAction(get())) }
            // Callers must supply parametersOf(activity, readerCallback) in that order, since each
            // params.get() takes the next value. It is a factory, so every lookup gets a new
            // driver bound to the caller's activity.
            factory<NfcReaderDriver> { params -> createNfcReader(params.get(), params.get()) }
            single<SigTokenDatabase> { createSigTokenDatabase() }
            // Each lookup builds a new wrapper, but all of them share the single SigTokenDatabase.
            factory<AppKeyDao> {
                SigTokenRepository(get<SigTokenDatabase>())
            }

            // These are factories, so every injection gets its own instance rather than a shared
            // one.
            factory<CardTransferService> { createSigRepository() }
            factory<ProgressRepository> { createSigSessionUseCase() }

            // The after-sales home and the user's demands (the menu's contact-us and my-demands screens).
            factory { CardIdUseCase(get()) }
            viewModel { GalriTiaViewModel(androidContext(), get(), get(), get()) }
            factory { GetHelpUrlsUseCase(get()) }
            viewModel { HelpUrlsViewModel(get(), get(), get()) }
            // The after-sales request that SavConfirmationFragment sends.
            factory { LoadSupportsUseCase(get()) }
            factory { GetDumpUseCase(get()) }
            factory { SendSavRequestUseCase(get(), get()) }
            factory { GetContractListUseCase(get()) }
            viewModel {
                SavContactViewModel(
                    androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                )
            }
            factory { GetMyDemandsForTabUseCase(get()) }
            viewModel { MyDemandsViewModel(get(), get()) }
            factory { GetCaseUseCase(get()) }
            viewModel { params -> DemandDetailsViewModel(params.get(), get(), get()) }
            viewModel { SavDocumentsViewModel() }
            // The after-sales ticketing screens: their shared operation, the support choice (phone, watch, pass) and the other-request form.
            viewModel { SavOperationViewModel(get(), get(), get(), get(), get(), get()) }
            viewModel<SavNorreTroViewModel> { ExtendedViewModelFactory()(this, it) as SavNorreTroViewModel }
            viewModel<OtherRequestViewModel> { SavedStateSessionViewModelFactory()(this, it) as OtherRequestViewModel }
            // The watch check of the recharge help, and the proof-of-purchase request.
            viewModel { SavWatchCheckViewModel(get(), get()) }
            viewModel { SavRequestInvoiceViewModel(get(), GetIdfmUserFlowUseCase(get())) }
            // A pass declared lost or stolen (DeclarePassLorriRenFragment), and the request to change one's identity (NlSavInfosEditFragment).
            viewModel { params -> DeclarePassLorriRenViewModel(params.get(), get(), get()) }
            viewModel { NlSavInfosEditViewModel(get(), get(), get(), get()) }
            // The NL lost or changed phone request (fenvoto.SavFenvoToFragment), opened from the lost card declaration.
            factory { SendLostDeviceRequestUseCase(get(), get(), get()) }
            factory { RepositoryRefreshUseCase(get()) }
            viewModel { params -> NlSavFenvoToViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The after-sales menus of the phone, the watch and the pass, each with its item pre-selection (sign-in, NFC,
            // NL contract checks).
            viewModel { SavPhoneViewModel(get(), get(), get(), get(), get(), createSavItemDefaultDelegate()) }
            viewModel { SavWatchViewModel(get(), get(), get(), get(), get(), createSavItemDefaultDelegate()) }
            viewModel { SavPassHomeViewModel(get(), get(), get(), get(), get(), createSavItemDefaultDelegate()) }
            // The NA transfer between the pass and the phone (LordaVoTransferFragment), and the Google Wallet cards that the ticketing
            // home reads (the device's wallet: a stand-in that has none).
            viewModel { LordaVoTransferViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            single<JalneTecManager> { NoWalletJalneTecManager() }
            factory { GetWalletCardsUseCase(get()) }
            factory { GetWalletCardUseCase(get()) }
            factory { ConsultJalneTecCardUseCase(get()) }
            viewModel<ValriTorViewModel> { CompositeViewModelFactory()(this, it) as ValriTorViewModel }
            // The ticketing onboarding's pages (OnBoardingFragment) and the date it was done.
            factory { OnboardingDateWriter() }
            viewModel<OnBoardingViewModel> { SettingsViewModelFactory()(this, it) as OnBoardingViewModel }
            // The validation problem choice, the after-sales menus of the three supports and the NL data retention.
            viewModel<DysvalChoiceViewModel> { PairViewModelFactory()(this, it) as DysvalChoiceViewModel }
            factory { GetSavItemsUseCase(androidContext()) }
            factory { NlGetDataRetentionUseCase(get(), get(), get()) }
            factory { NlUpdateDataRetentionUseCase(get(), get()) }
            viewModel { params -> NlDataRetentionViewModel(get(), get(), get(), params.get(), get()) }
            // Recovering the tickets of another device: the old device blacklisted first (BlackListBeforeRecoveryFragment),
            // the saved device's tickets requested back and written (ElviRiaRecoverySavedDeviceFragment).
            factory { BlacklistRequestUseCase(get(), get()) }
            viewModel { params -> BlackListRecoveryViewModel(params.get(), get()) }
            viewModel { params -> ElviRiaRecoverySavedDeviceViewModel(get(), get(), get(), params.get(), get(), get()) }
            // The account's devices and backups tabs (DrasaTiaFragment), the contracts of another device offered for
            // recovery (ContractsRecoveryFragment), the devices to recover from, a changed or lost device's tickets.
            viewModel { DrasaTiaViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
            viewModel { params -> ContractsRecoveryViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { params -> RecoveryDeviceListViewModel(get(), get(), params.get(), androidContext()) }
            viewModel { params -> ElviRiaRecoveryViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { params -> RecoveryLostDeviceBlockViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
            // The menu's ticket management (ManageMyTicketsFragment), payment home (StifUserPaymentHomeFragment) and
            // validation history (cylatro.CylaTroFragment), and the refill help of the after-sales menus (AltetroRefillFragment).
            viewModel { ManageMyTicketsViewModel(get(), get(), get(), get(), androidContext(), get(), get()) }
            viewModel<StifUserPaymentHomeViewModel> { SummaryViewModelDefinition()(this, it) as StifUserPaymentHomeViewModel }
            viewModel<CylaTroViewModel> { ContextViewModelFactory()(this, it) as CylaTroViewModel }
            viewModel { AltetroRefillViewModel(get(), get()) }
            // The NL contract written onto the chosen support (LanriNorContractToSupportFragment).
            factory { AttachWelsaRenToSupportUseCase(get(), get(), get(), get()) }
            viewModel { LanriNorContractToSupportViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
            // The purchases and their invoices (PurchaseHistoryFragment2, from the invoice request).
            factory { HistoryDataSource(get()) }
            factory { DownloadInvoiceFileUseCase(get(), get()) }
            viewModel { PurchaseHistoryViewModel2(get(), get(), get(), get(), get(), get()) }
            // The payment wallet (WalletFragment, opened by the payment home): the SIS back end's wallet page.
            single<WalletPaymentService> {
                Retrofit.Builder().baseUrl(get<String>(named("SIS_ENV_URL")))
                    .addConverterFactory(ResponseBodyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                    .client(get<OkHttpClient>(named("SIS_CLIENT"))).build().create(WalletPaymentService::class.java)
            }
            single { WalletPaymentRepository(get(), get()) }
            viewModel { WalletViewModel(get(), get(), androidContext(), get(), get()) }
            // The refund of a validation dysfunction (DysvalRefundFragment) and the pass choice of the after-sales menus
            // (SavSelectPassFragment), as app/di30's ViewModelModule binds it.
            viewModel { SavDysvalRefundViewModel(get(), get(), get(), get()) }
            viewModel { params -> SelectPassViewModel(androidContext(), params.get(), get(), get()) }
            // The menu's purchase receipts (purchasehistory2.PurchaseHistoryFragment: the mobility-service purchases, paged),
            // the purchase certificate of the invoice request's history (DownloadCertificateFragment), the refund form and the
            // refill help of the phone/pass/watch after-sales menus (RefundFragment, SavRechargeFaqFragment), the bill contest
            // (NlGalmeRoContestFragment, from the bills) and the card reader's after-sales content read (SavDysRceReadContentFragment).
            factory { GetPartnerPurchaseHistoryUseCase(get()) }
            viewModel { PartnerPurchaseHistoryViewModel(get()) }
            factory { DownloadCertificateUseCase(get(), get()) }
            viewModel { DownloadCertificateViewModel(get(), get()) }
            viewModel { RefundViewModel(get()) }
            viewModel { SavRechargeFaqViewModel(get()) }
            viewModel { InvoiceContestViewModel(get(), get(), get()) }
            viewModel { SavDysRceReadContentViewModel(get(), get(), get(), get()) }
            // The deep links of the NL presentation (MelleRoFragment) and of the after-sales home (GalriTiaFragment), for the
            // server actions and links that name them (DeepLinkRouter.handler).
            single { HomeProviderFactory()(this, it) as NlPresentationRouter } bind DeepLinkRouter::class
            single { SavTicketingRoute() } bind DeepLinkRouter::class
            // The after-sales journey's web page (DeepLinkTarget.SAV_JOURNEY).
            single { SavJourneyRoute(androidContext().resources) } bind DeepLinkRouter::class
            // The deep links of the ticketing home (NorreTroFragment) and of the after-sales ticketing home (SavNorreTroFragment).
            single { NorreTroFragmentFactory() } bind DeepLinkRouter::class
            single { NorreTroRouteHandler() } bind DeepLinkRouter::class
            // The report of a validation dysfunction (SavDysValReportFragment, from the validation problem choice) and the
            // watch set-up (InitialisationWatchFragment, from the watch after-sales menu and the device link).
            viewModel<SavDysValReportViewModel> { SingleDependencyViewModelFactory()(this, it) as SavDysValReportViewModel }
            viewModel { InitialisationWatchViewModel(androidContext(), get(), get(), get(), get()) }
        }

fun Scope.createSessionRepository() =
    WatchDelegateImpl(androidContext(), get(), get())

internal fun Scope.createPaymentRepository() = DefaultTicketingRepository(
    paymentService = get(),
    ugapRepository = get(),
    sdkLogger = get(),
)
fun Scope.createAfterSalesRepository() = MyDemandsRemoteDataSource(
    get()
)
fun Scope.createAfterSalesUseCase() = DefaultMyDemandsRepository(
    remote = get()
)
fun Scope.createPushNotificationUseCase() = DefaultPushNotificationRepository(
    pushService = get()
)

fun Scope.createJourneyManagementUseCase() =
    DefaultJourneyManagementRepository(
        service = get(),
        logger = get()
    )

fun Scope.createSubscriptionUseCase() = DefaultSubscriptionRepository(
    subscriptionService = get(),
    logger = get(),
)

/**
 * The guid (the SIS base URL) is read once, from the Env bound at first lookup. A later environment
 * change does not reach this singleton.
 */
fun Scope.createMobilityAccountUseCase() =
    DefaultMobilityAccountRepository(
        mobilityAccountService = get(),
        subscriptionService = get(),
        ticketingLogger = get(),
        gson = get(),
        coroutinesDispatcherProvider = get(),
        guid = androidContext().getString(
            get<Env>().labelResource
        )
    )

/**
 * Retrofit tries converter factories in the order they are added. ResponseBodyConverterFactory
 * therefore gets first refusal, and Gson, which accepts any type, must stay last. Retrofit rejects
 * a base URL whose path does not end in "/".
 */
fun Scope.createProductDistributionService() =
    Retrofit.Builder()
        .baseUrl(get<String>(named("SIS_ENV_URL")))
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(
            get<OkHttpClient>(named("SIS_CLIENT"))
        )
        .build()
        .create(ProductDistributionService::class.java)

fun Scope.createProductDistributionRepository() = ProductDistributionRemoteDataSource(
    service = get(),
    gson = get(),
    logger = get()
)

fun Scope.createPurchaseUseCase() =
    DefaultProductDistributionRepository(
        productDistributionRemoteDataSource = get(),
        nfcReaderRepository = get(),
        connectRepository = get(),
        ticketingLogger = get(),
        watchCompanionDataSourceSession = get()
    )

/**
 * Not a Scope extension: both inputs come from the caller at lookup time, not from the graph.
 */
fun createNfcReader(
    activity: Activity,
    readerCallback: NfcAdapter.ReaderCallback,
) = NfcReaderController(
    mActivity = activity,
    mReaderCallback = readerCallback
)

/**
 * getOrNull passes null when no opener is bound, so the database can be created without one.
 */
fun Scope.createSigTokenDatabase() = createDatabase(
    context = androidContext(),
    databaseOpener = getOrNull(),
)

fun Scope.createSigRepository() = DefaultSigRepository(
    sigRemoteService = get(),
    dispatcherProvider = get(),
    logger = get(),
)


fun Scope.createSigSessionUseCase() =
    DefaultSigTokenRepository(
        local = get(),
        remote = get(),
    )

fun Scope.createNetworkUseCase() =
    DefaultPagedListRepository(
        appNetworkManager = get(),
        service = get()
    )


/**
 * The app name string is read once when the singleton is first built and is not refreshed
 * afterwards.
 */
fun Scope.createSavUseCase() =
    DefaultSavRepository(
        savApiService = get(),
        logger = get(),
        savEnvironment = get(),
        envKeyProvider = get(),
        afterSalesService = get(),
        savAppName = androidContext().resources.getString(
            R.string.sav_app_name
        )
    )


/**
 * ugapDataSource and sourceContentRegistry are singles, so this repository shares them with every
 * other consumer.
 */
fun Scope.createCheckoutUseCase() =
    DefaultUgapRepository(
        ugapDataSource = get(),
        localDataSource = get(),
        context = androidContext(),
        logger = get()
    )

fun Scope.createProductCacheRepository() =
    UgapDataSource(
        context = androidContext(),
        gson = get(),
        sdkLogger = get(),
        preferences = get(),
        configurationKeyProvider = get(),
        defaultSdkEnvironment = get(),
        watchDelegate = get()
    )


/**
 * Takes nothing from the graph, so each call returns a fresh registry. The single binding above
 * keeps one for the app.
 */
fun createPlaceholder() = SourceContentRegistry()

fun Scope.createWelsaRenUseCase() =
    WelsaRenRepositoryImpl(
        service = get(),
        logger = get()
    )

fun <T : SavItem> Scope.createSavItemDefaultDelegate() =
    SavItemDefaultDelegate<T>(
        hasMissingInfos = get(),
        nfcManager = get(),
        sdkTagManager = get(),
        getUser = get(),
        isMM12Web = get(named("IS_MM12_WEB_ENABLED")),
        checkForWelsaRen = get(),
        dispatcherProvider = get(),
        watchDelegate = get(),
        initStatusDelegate = get(),
        context = androidContext(),
    )
