/*
 * Registers with Koin how the app's use cases, facades and view models are built, so a caller asks
 * for a type and receives it with its dependencies filled in. Every use case and facade here is a
 * factory, so each request builds a fresh instance and no state is shared through them between the
 * view models that consume them. Each view model's SavedStateHandle comes from the parameters
 * supplied at injection via it.get(), while every other dependency comes from the module graph.
 * Definitions may appear in any order, because each get() is looked up only when its owning
 * definition runs.
 */
package app.di30

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import createbackup.CreateBackupViewModel
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagService
import app.repository.contract.FlagSource
import app.nfc.attachment.LinkCurrentDeviceViewModel
import galsatix.ui.DeclarePassLorriRenViewModel
import welnonia.tabs.DrasaTiaViewModel
import nfc.NfcRepository
import domain.AttachCurrentDeviceUseCase as NfcSessionController
import nfcsession.NfcSessionHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import passes.recovery.BlackListRecoveryViewModel
import passes.recovery.ContractsRecoveryViewModel
import app.services.contracts.ConnectRepository
import app.services.contracts.PassRepository
import elviria.save.ElviRiaSaveDeviceViewModel
import sav.selectpass.SelectPassViewModel
import app.setup.SupportResetViewModel
import app.ticketing.ManageMyTicketsViewModel
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.CardReaderFacade
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.ConnectIdProvider
import nfc.ugapdomain.usecases.GetBackupCountUseCase
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.HceAwareNfcDelegate
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.NfcAttachDelegate
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.NfcSessionFacade
import nfc.ugapdomain.usecases.NfcSessionFacade2
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.RceAttachUseCase
import nfc.ugapdomain.usecases.RequestBackupUseCase
import nfc.ugapdomain.usecases.RestorePassDetailUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import userinfo.BetaSettingsState
import app.userinfo.consent.HasMissingInfosUseCase
import nfc.wallet.NfcWalletChecker

// Where dependencies are taken into locals first, they are resolved in that order before construction.
val appModule: Module = module {
    // Each bare get() takes its type from the matching constructor parameter, so adding or
    // reordering constructor parameters changes what is fetched here without any edit to this
    // line.
    factory {
        GetDrasaTiaUseCase(get(), get())
    }
    factory {
        GetBackupCountUseCase(get(), get(), get())
    }
    // viewModelOf resolves every constructor parameter with get(), so each parameter type must be
    // registered in this module or another loaded one.
    viewModelOf(::DrasaTiaViewModel)
    viewModelOf(::ManageMyTicketsViewModel)
    viewModelOf(::ElviRiaSaveDeviceViewModel)
    viewModel {
        // androidContext() returns the Context given to Koin at startup, and it.get() takes the
        // second argument from the injection parameters rather than from the graph.
        SelectPassViewModel(androidContext(), it.get(), get(), get())
    }
    factory {
        GetPassDetailUseCase(get(), get())
    }
    factory {
        RestorePassDetailUseCase(get(), get(), get())
    }
    factory {
        BlacklistRequestUseCase(get(), get())
    }
    viewModel {
        val savedStateHandle: SavedStateHandle = it.get()
        val blacklistRequestUseCase: BlacklistRequestUseCase = get()
        val getPassDetailUseCase: GetPassDetailUseCase = get()
        // Arguments are positional: the locals are fetched in one order but passed in constructor
        // order, so moving a local line only changes the resolution sequence, while moving an
        // argument changes which value fills which parameter.
        DeclarePassLorriRenViewModel(
            savedStateHandle,
            getPassDetailUseCase,
            blacklistRequestUseCase,
        )
    }
    factory {
        val connectIdProvider: ConnectIdProvider = get()
        val companionSession: WatchCompanionSession = get()
        val cardIdUseCase: CardIdUseCase = get()
        val connectRepository: ConnectRepository = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        val companionDataSource: CompanionDataSource = get()
        // companionSession is fetched second but passed fifth; the argument list, not the order of
        // the locals, has to match the constructor.
        NfcSessionFacade2(
            connectIdProvider,
            cardIdUseCase,
            connectRepository,
            dispatcherProvider,
            companionSession,
            companionDataSource,
        )
    }
    // NfcSessionController is an import alias of AttachCurrentDeviceUseCase, so this binds
    // NfcAttachDelegate under that type, and every request for it, including the sessionController
    // of LinkCurrentDeviceViewModel below, gets a new NfcAttachDelegate.
    factory<NfcSessionController> {
        NfcAttachDelegate(get(), get(), get(), get(), get(), get())
    }
    factory {
        RceAttachUseCase(get(), get(), get(), get(), get())
    }
    viewModel {
        val betaSettingsState: BetaSettingsState = get()
        val hasMissingInfosUseCase: HasMissingInfosUseCase = get()
        val sessionFacade: NfcSessionFacade2 = get()
        val sessionController: NfcSessionController = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        val savedStateHandle: SavedStateHandle = it.get()
        val companionSession: WatchCompanionSession = get()
        val listContracts: ListContractsUseCase = get()
        // The qualifier means only a Boolean declared under this same name matches; an unqualified
        // Boolean definition would not be picked up.
        val isMm12WebEnabled: Boolean = get(named("IS_MM12_WEB_ENABLED"))
        val flagSource: FlagSource = get()
        // isMm12WebEnabled is passed ahead of listContracts although it is fetched after it.
        LinkCurrentDeviceViewModel(
            savedStateHandle,
            betaSettingsState,
            hasMissingInfosUseCase,
            sessionFacade,
            sessionController,
            dispatcherProvider,
            companionSession,
            isMm12WebEnabled,
            listContracts,
            flagSource,
        )
    }
    viewModel {
        BlackListRecoveryViewModel(it.get(), get())
    }
    // All seven get() calls are resolved from the constructor's parameter types.
    factory {
        CardSupportDelegate(get(), get(), get(), get(), get(), get(), get())
    }
    viewModel {
        val savedStateHandle: SavedStateHandle = it.get()
        val getPassDetailUseCase: GetPassDetailUseCase = get()
        val restorePassDetailUseCase: RestorePassDetailUseCase = get()
        val cardSupportDelegate: CardSupportDelegate = get()
        val companionSession: WatchCompanionSession = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        val pendingOperationUseCase: PendingOperationUseCase = get()
        val selreVikUseCase: SelreVikUseCase = get()
        val listContracts: ListContractsUseCase = get()
        val feedbackTracker: FeedbackTracker = get()
        val hasPendingOperationUseCase: HasPendingOperationUseCase = get()
        // feedbackTracker is passed last, after hasPendingOperationUseCase, although it is fetched
        // before it.
        ContractsRecoveryViewModel(
            savedStateHandle,
            getPassDetailUseCase,
            restorePassDetailUseCase,
            cardSupportDelegate,
            companionSession,
            dispatcherProvider,
            pendingOperationUseCase,
            selreVikUseCase,
            listContracts,
            hasPendingOperationUseCase,
            feedbackTracker,
        )
    }
    // CardReaderFacade is only defined at the end of the module; that works because Koin looks it
    // up when this factory runs, not when the module is declared.
    factory {
        val companionSession: WatchCompanionSession = get()
        val cardIdUseCase: CardIdUseCase = get()
        val watchDelegate: WatchDelegateWrapper = get()
        val passRepository: PassRepository = get()
        val cardReaderFacade: CardReaderFacade = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        // cardReaderFacade is passed fourth, ahead of passRepository, the reverse of the fetch
        // order.
        RequestBackupUseCase(
            companionSession,
            cardIdUseCase,
            watchDelegate,
            cardReaderFacade,
            passRepository,
            dispatcherProvider,
        )
    }
    factory {
        NfcSessionHolder(get(), get())
    }
    factory {
        HceAwareNfcDelegate(get(), get())
    }
    // Because the use cases are factories, the GetPassDetailUseCase, ListContractsUseCase and
    // PendingOperationUseCase received here are separate instances from the ones given to
    // ContractsRecoveryViewModel. SavedStateHandle is fetched last but passed first.
    viewModel {
        val getSupportUseCase: GetSupportUseCase = get()
        val companionSession: WatchCompanionSession = get()
        val requestBackupUseCase: RequestBackupUseCase = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        val cardIdUseCase: CardIdUseCase = get()
        val getPassDetailUseCase: GetPassDetailUseCase = get()
        val hceAwareNfcDelegate: HceAwareNfcDelegate = get()
        val nfcRepository: NfcRepository = get()
        val listContracts: ListContractsUseCase = get()
        val pendingOperationUseCase: PendingOperationUseCase = get()
        val feedbackTracker: FeedbackTracker = get()
        val hasPendingOperationUseCase: HasPendingOperationUseCase = get()
        val savedStateHandle: SavedStateHandle = it.get()
        val featureFlagService: FeatureFlagService = get()
        CreateBackupViewModel(
            savedStateHandle,
            companionSession,
            getSupportUseCase,
            requestBackupUseCase,
            nfcRepository,
            dispatcherProvider,
            cardIdUseCase,
            getPassDetailUseCase,
            hceAwareNfcDelegate,
            listContracts,
            pendingOperationUseCase,
            hasPendingOperationUseCase,
            feedbackTracker,
            featureFlagService,
        )
    }
    // No SavedStateHandle is taken here, so this view model reads nothing from the injection
    // parameters.
    viewModel {
        val watchDelegate: WatchDelegateWrapper = get()
        val nfcRepository: NfcRepository = get()
        val listContracts: ListContractsUseCase = get()
        val nfcWalletChecker: NfcWalletChecker = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        val getSupportUseCase: GetSupportUseCase = get()
        val companionSession: WatchCompanionSession = get()
        SupportResetViewModel(
            watchDelegate,
            nfcRepository,
            listContracts,
            nfcWalletChecker,
            getSupportUseCase,
            dispatcherProvider,
            companionSession,
        )
    }
    // NfcSessionFacade and NfcSessionFacade2 are registered under their own class types, so a
    // request for one never yields the other.
    factory {
        NfcSessionFacade(get(), get(), get(), get())
    }
    factory {
        CardReaderFacade(get(), get(), get(), get())
    }
}
