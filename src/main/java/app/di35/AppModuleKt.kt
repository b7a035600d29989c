package app.di35

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.config.ResourceConfigLoader
import app.core.LinkOpener
import app.featureflag.FeatureFlagService
import app.evdenex.EvdeNexViewModel
import app.mycontrol.MyControlViewModel
import app.myspace2.MySpaceDestination
import app.myspace2.MySpaceViewModel
import app.welsaren.GetWelsaRenUseCase
import app.repository.contract.FlagSource
import app.repository.contract.ResetAction
import app.settings2.AccessibilityPrefs
import app.settings2.AppLocalePrefs
import app.subscription.nl.PassesSource
import app.core.result.CoroutinesDispatcherProvider
import app.companion.WatchCompanionSession
import app.res3.MiscIds
import app.token.TokenDataSource
import app.userinfo.consent.HasMissingInfosUseCase
import app.userinfo.consent.UserFlowSource
import app.util.isFeatureEnabled
import analytics.FeedbackTracker
import deeplink.DeepLinkRouter
import domain.GetMySpaceUseCase
import endpoint.EndpointProvider
import authcache.AuthCacheManager
import myspace.MySpaceServicesSource
import myspace.MySpaceServicesUseCase
import network.data.NetworkRepository
import nfc.ugapdomain.usecases.NfcStatusWrapper
import nfc.ugapdomain.usecases.SettingsUseCase
import nfc.ugapdomain.usecases.NfcStateMapper
import nl.dorronia.CancelLanlaLinUseCase
import provider.remote.ProviderRepository
import remoteconfig.ConfigProvider

// Definitions for the my-space, language/accessibility and my-control screens.
public val module: vk1.a_2 = el1.b_2.b(false) { module: vk1.a_2 ->
    val resourceFactory: (cl1.a_2, yk1.a_2) -> ResourceConfigLoader =
        { scope, params -> createResourceWrapper(scope, params) }
    
    // ResourceConfigLoader and MySpaceDestination are the only definitions here built with tk1.h_2
    // and the Singleton kind. All the others use tk1.a_2 with Factory.
    val definition = tk1.h_2(
        rk1.b_2(
            al1.d_2.e.a(),
            ResourceConfigLoader::class,
            null,
            resourceFactory,
            rk1.d_2.Singleton,
            emptyList(),
        )
    )
    module.f(definition)
    // Singletons are also prepared for eager creation when the module asks for it.
    if (module.e()) {
        module.j(definition)
    }
    rk1.e_2(module, definition)

    // The GetMySpaceUseCase built here is what createMainViewModel resolves as myspaceRepo.
    val prefsFactory: (cl1.a_2, yk1.a_2) -> GetMySpaceUseCase =
        { scope, params -> createPrefsRepository(scope, params) }
    val definition2 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            GetMySpaceUseCase::class,
            null,
            prefsFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition2)
    rk1.e_2(module, definition2)

    // The key is the MySpaceServicesSource interface, while createSettingsRepository returns a
    // MySpaceServicesUseCase. Consumers must ask for the interface type.
    val settingsFactory: (cl1.a_2, yk1.a_2) -> MySpaceServicesSource =
        { scope, params -> createSettingsRepository(scope, params) }
    val definition3 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            MySpaceServicesSource::class,
            null,
            settingsFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition3)
    rk1.e_2(module, definition3)

    // Every type that createMainViewModel resolves must be reachable from the scope when this
    // factory runs. That includes both labelled Boolean values.
    val viewModelFactory: (cl1.a_2, yk1.a_2) -> MySpaceViewModel =
        { scope, params -> createMainViewModel(scope, params) }
    val definition4 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            MySpaceViewModel::class,
            null,
            viewModelFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition4)
    rk1.e_2(module, definition4)

    // AccessibilityPrefs and AppLocalePrefs are resolved by createSyncViewModel as localPrefs and
    // remotePrefs.
    val localPrefsFactory: (cl1.a_2, yk1.a_2) -> AccessibilityPrefs =
        { scope, params -> createLocalStore(scope, params) }
    val definition6 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            AccessibilityPrefs::class,
            null,
            localPrefsFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition6)
    rk1.e_2(module, definition6)

    val remotePrefsFactory: (cl1.a_2, yk1.a_2) -> AppLocalePrefs =
        { scope, params -> createRemoteStore(scope, params) }
    val definition7 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            AppLocalePrefs::class,
            null,
            remotePrefsFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition7)
    rk1.e_2(module, definition7)

    val langViewModelFactory: (cl1.a_2, yk1.a_2) -> EvdeNexViewModel =
        { scope, params -> createSyncViewModel(scope, params) }
    val definition5 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            EvdeNexViewModel::class,
            null,
            langViewModelFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition5)
    rk1.e_2(module, definition5)

    // createFeature reads nothing from the scope, so this singleton has no dependencies.
    val featureFactory: (cl1.a_2, yk1.a_2) -> MySpaceDestination =
        { scope, params -> createFeature(scope, params) }
    val definition8 = tk1.h_2(
        rk1.b_2(
            al1.d_2.e.a(),
            MySpaceDestination::class,
            null,
            featureFactory,
            rk1.d_2.Singleton,
            emptyList(),
        )
    )
    module.f(definition8)
    if (module.e()) {
        module.j(definition8)
    }
    val registrar = rk1.e_2(module, definition8)
    // Also resolvable as a DeepLinkRouter.
    el1.a_2.a(registrar, DeepLinkRouter::class)

    // The key is MyControlViewModel::class although the declared type is ViewModel. Lookups by
    // that key hold only because ViewModelFactory always returns a MyControlViewModel.
    val testFactory: (cl1.a_2, yk1.a_2) -> ViewModel = ViewModelFactory()
    val definition9 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            MyControlViewModel::class,
            null,
            testFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition9)
    // No extra definition options.
    wk1.a_2.a(rk1.e_2(module, definition9), null)

    // This label must match the string used in createMainViewModel exactly. Several values share
    // Boolean::class, so the label is the only thing that tells them apart.
    val customTabLoginLabel = zk1.b_2.b("IS_CUSTOM_TAB_LOGIN_ENABLED")
    val customTabLoginFactory: (cl1.a_2, yk1.a_2) -> Boolean =
        { scope, params -> isCustomTabLoginEnabled(scope, params) }
    val definition10 = tk1.a_2(
        rk1.b_2(
            al1.d_2.e.a(),
            Boolean::class,
            customTabLoginLabel,
            customTabLoginFactory,
            rk1.d_2.Factory,
            emptyList(),
        )
    )
    module.f(definition10)
    rk1.e_2(module, definition10)
}

/**
 * Every create function here takes (scope, params) so it fits the factory type above. None of them
 * reads params.
 */
fun createResourceWrapper(scope: cl1.a_2, params: yk1.a_2): ResourceConfigLoader {
    return ResourceConfigLoader(scope.b<Resources>(Resources::class, null, null))
}

fun createPrefsRepository(scope: cl1.a_2, params: yk1.a_2): GetMySpaceUseCase {
    return GetMySpaceUseCase(
        prefsData = scope.b<SharedPreferences>(SharedPreferences::class, null, null),
        resourceLoader = scope.b<ResourceConfigLoader>(ResourceConfigLoader::class, null, null),
        flagRepo = scope.b<FlagSource>(FlagSource::class, null, null),
        remoteConfig = scope.b<ConfigProvider>(ConfigProvider::class, null, null),
        featureProvider = scope.b<FeatureFlagService>(FeatureFlagService::class, null, null)
    )
}

/**
 * The concrete MySpaceServicesUseCase is handed out as MySpaceServicesSource.
 */
fun createSettingsRepository(scope: cl1.a_2, params: yk1.a_2): MySpaceServicesSource {
    return MySpaceServicesUseCase(
        providerRepo = scope.b<ProviderRepository>(ProviderRepository::class, null, null),
        flagRepo = scope.b<FlagSource>(FlagSource::class, null, null)
    )
}

/**
 * Each argument is resolved by type with no label, except the two Boolean flags. Those are picked
 * out by their label strings, IS_MM12_WEB_ENABLED and IS_CUSTOM_TAB_LOGIN_ENABLED.
 */
fun createMainViewModel(scope: cl1.a_2, params: yk1.a_2): MySpaceViewModel {
    return MySpaceViewModel(
        context = scope.b<Context>(Context::class, null, null),
        locationService = scope.b<EndpointProvider>(EndpointProvider::class, null, null),
        assetLoader = scope.b<FeedbackTracker>(FeedbackTracker::class, null, null),
        serviceRepository = scope.b<MySpaceServicesSource>(MySpaceServicesSource::class, null, null),
        flowManager = scope.b<UserFlowSource>(UserFlowSource::class, null, null),
        fetchNl1ContractUseCase = scope.b<GetWelsaRenUseCase>(GetWelsaRenUseCase::class, null, null),
        fetchWelsaRenNLEvent = scope.b<NfcStatusWrapper>(NfcStatusWrapper::class, null, null),
        mapWelsaRenEvent = scope.b<NfcStateMapper>(NfcStateMapper::class, null, null),
        myspaceRepo = scope.b<GetMySpaceUseCase>(GetMySpaceUseCase::class, null, null),
        passesSource = scope.b<PassesSource>(PassesSource::class, null, null),
        router = scope.b<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null),
        cancelLanlaLinUseCase = scope.b<CancelLanlaLinUseCase>(
            CancelLanlaLinUseCase::class, null, null
        ),
        hasMissingInfosUseCase = scope.b<HasMissingInfosUseCase>(HasMissingInfosUseCase::class, null, null),
        ugapRepo = scope.b<SettingsUseCase>(SettingsUseCase::class, null, null),
        authCacheManager = scope.b<AuthCacheManager>(AuthCacheManager::class, null, null),
        tokenDataSource = scope.b<TokenDataSource>(TokenDataSource::class, null, null),
        isMm12WebEnabled = scope.b<Boolean>(Boolean::class, zk1.b_2.b("IS_MM12_WEB_ENABLED"), null),
        isCustomTabLoginEnabled = scope.b<Boolean>(
            Boolean::class, zk1.b_2.b("IS_CUSTOM_TAB_LOGIN_ENABLED"), null
        ),
        featureFlagService = scope.b<FeatureFlagService>(FeatureFlagService::class, null, null),
        dataManager = scope.b<ResetAction>(ResetAction::class, null, null),
        fetchSeasonOfferUseCase = scope.b<LinkOpener>(LinkOpener::class, null, null),
        watchCompanionSession = scope.b<WatchCompanionSession>(WatchCompanionSession::class, null, null)
    )
}

/**
 * The SharedPreferences resolved here is requested with the same type and no label as in
 * createPrefsRepository, createRemoteStore and createSyncViewModel.
 */
fun createLocalStore(scope: cl1.a_2, params: yk1.a_2): AccessibilityPrefs {
    return AccessibilityPrefs(prefsData = scope.b<SharedPreferences>(SharedPreferences::class, null, null))
}

fun createRemoteStore(scope: cl1.a_2, params: yk1.a_2): AppLocalePrefs {
    return AppLocalePrefs(
        prefsData = scope.b<SharedPreferences>(SharedPreferences::class, null, null),
        serviceRepository = scope.b<NetworkRepository>(NetworkRepository::class, null, null)
    )
}

/**
 * The view model receives SharedPreferences directly and also through localPrefs and remotePrefs,
 * which resolve it with the same key.
 */
fun createSyncViewModel(scope: cl1.a_2, params: yk1.a_2): EvdeNexViewModel {
    return EvdeNexViewModel(
        prefsData = scope.b<SharedPreferences>(SharedPreferences::class, null, null),
        localPrefs = scope.b<AccessibilityPrefs>(AccessibilityPrefs::class, null, null),
        remotePrefs = scope.b<AppLocalePrefs>(AppLocalePrefs::class, null, null),
        feedbackTracker = scope.b<FeedbackTracker>(FeedbackTracker::class, null, null)
    )
}

fun createFeature(scope: cl1.a_2, params: yk1.a_2): MySpaceDestination {
    return MySpaceDestination()
}

/**
 * This is the value resolved under the IS_CUSTOM_TAB_LOGIN_ENABLED label. It comes from
 * isFeatureEnabled on MiscIds.miscIdA.
 */
fun isCustomTabLoginEnabled(scope: cl1.a_2, params: yk1.a_2): Boolean {
    return jk1.e_2.b(scope).isFeatureEnabled(MiscIds.miscIdA)
}
