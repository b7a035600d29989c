/*
 * Assembles a Koin module by hand, building each entry the way the module DSL would. A factory
 * lambda or function is wrapped in a BeanDefinition in the root scope, placed inside a single or
 * factory instance factory, indexed under its type and optional qualifier, and wrapped in a
 * KoinDefinition. The top-level create functions are those factories: each pulls its dependencies
 * from the resolving Scope with get and ignores the ParametersHolder. Dependencies are looked up
 * only when an instance is built, so the order of entries is free, but each requested type and
 * qualifier must resolve then or the get throws.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_REFERENCE")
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.module.dsl.onOptions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind

// Definitions for the my-space, language/accessibility and my-control screens.
public val module: Module = org.koin.dsl.module(false) { module: Module ->
    val resourceFactory: (Scope, ParametersHolder) -> ResourceConfigLoader =
        { scope, params -> createResourceWrapper(scope, params) }
    
    // ResourceConfigLoader and MySpaceDestination are the only definitions here built with org.koin.core.instance.SingleInstanceFactory
    // and the Singleton kind. All the others use org.koin.core.instance.FactoryInstanceFactory with Factory.
    val definition = org.koin.core.instance.SingleInstanceFactory(
        BeanDefinition(
            named("_root_"),
            ResourceConfigLoader::class,
            null,
            resourceFactory,
            Kind.Singleton,
            emptyList(),
        )
    )
    // Registers the factory under a key built from the class, the qualifier (none here) and the
    // root scope qualifier; an unqualified get for ResourceConfigLoader finds it through that key.
    module.indexPrimaryType(definition)
    // Singletons are also prepared for eager creation when the module asks for it.
    if (module._createdAtStart) {
        // module(false) passes false as createdAtStart, so as written this branch is skipped. The
        // singleton is built on its first get and reused for every later one.
        module.prepareForCreationAtStart(definition)
    }
    // The returned KoinDefinition is dropped because registration already happened in
    // indexPrimaryType; the wrapper only matters when bind or options are chained on it, as
    // further down.
    KoinDefinition(module, definition)

    val prefsFactory: (Scope, ParametersHolder) -> GetMySpaceUseCase =
        { scope, params -> createPrefsRepository(scope, params) }
    // Factory kind: each get runs createPrefsRepository again and yields a new GetMySpaceUseCase,
    // though the ResourceConfigLoader it receives is always the shared singleton.
    val definition2 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            GetMySpaceUseCase::class,
            null,
            prefsFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition2)
    KoinDefinition(module, definition2)

    val settingsFactory: (Scope, ParametersHolder) -> MySpaceServicesSource =
        { scope, params -> createSettingsRepository(scope, params) }
    // Indexed only as MySpaceServicesSource. Although createSettingsRepository builds a
    // MySpaceServicesUseCase, a get for MySpaceServicesUseCase itself finds no definition here.
    val definition3 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            MySpaceServicesSource::class,
            null,
            settingsFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition3)
    KoinDefinition(module, definition3)

    val viewModelFactory: (Scope, ParametersHolder) -> MySpaceViewModel =
        { scope, params -> createMainViewModel(scope, params) }
    // A plain Factory entry: every get builds a fresh MySpaceViewModel, together with fresh copies
    // of the factory-kind dependencies it pulls, such as MySpaceServicesSource and
    // GetMySpaceUseCase.
    val definition4 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            MySpaceViewModel::class,
            null,
            viewModelFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition4)
    KoinDefinition(module, definition4)

    val localPrefsFactory: (Scope, ParametersHolder) -> AccessibilityPrefs =
        { scope, params -> createLocalStore(scope, params) }
    val definition6 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            AccessibilityPrefs::class,
            null,
            localPrefsFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition6)
    KoinDefinition(module, definition6)

    val remotePrefsFactory: (Scope, ParametersHolder) -> AppLocalePrefs =
        { scope, params -> createRemoteStore(scope, params) }
    val definition7 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            AppLocalePrefs::class,
            null,
            remotePrefsFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition7)
    KoinDefinition(module, definition7)

    val langViewModelFactory: (Scope, ParametersHolder) -> EvdeNexViewModel =
        { scope, params -> createSyncViewModel(scope, params) }
    // Listed after the two prefs entries it consumes, though the order does not matter:
    // createSyncViewModel resolves them only when an EvdeNexViewModel is requested. Each request
    // gets new AccessibilityPrefs and AppLocalePrefs instances, since both are factories.
    val definition5 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            EvdeNexViewModel::class,
            null,
            langViewModelFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition5)
    KoinDefinition(module, definition5)

    val featureFactory: (Scope, ParametersHolder) -> MySpaceDestination =
        { scope, params -> createFeature(scope, params) }
    // Singleton kind: createFeature runs once per Koin application, and that one
    // MySpaceDestination is returned on every later get.
    val definition8 = org.koin.core.instance.SingleInstanceFactory(
        BeanDefinition(
            named("_root_"),
            MySpaceDestination::class,
            null,
            featureFactory,
            Kind.Singleton,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition8)
    if (module._createdAtStart) {
        module.prepareForCreationAtStart(definition8)
    }
    // Kept so that bind can add DeepLinkRouter as a secondary type of this same definition. A get
    // for DeepLinkRouter therefore returns the very MySpaceDestination singleton, not a second
    // object.
    val registrar = KoinDefinition(module, definition8)
    // Also resolvable as a DeepLinkRouter.
    registrar.bind(DeepLinkRouter::class)

    // The factory is typed to return ViewModel, but the definition's primary type is
    // MyControlViewModel. Callers must ask for MyControlViewModel, because a get for ViewModel
    // matches no key here.
    val testFactory: (Scope, ParametersHolder) -> ViewModel = ViewModelFactory()
    val definition9 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            MyControlViewModel::class,
            null,
            testFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    module.indexPrimaryType(definition9)
    // No extra definition options.
    KoinDefinition(module, definition9).onOptions(null)

    // This qualifier string must equal the one createMainViewModel passes when it resolves
    // isCustomTabLoginEnabled; a mismatch makes that get throw rather than fall back to a default.
    val customTabLoginLabel = named("IS_CUSTOM_TAB_LOGIN_ENABLED")
    val customTabLoginFactory: (Scope, ParametersHolder) -> Boolean =
        { scope, params -> isCustomTabLoginEnabled(scope, params) }
    // Factory kind, so isCustomTabLoginEnabled runs again on each resolution instead of caching
    // the first Boolean it returned.
    val definition10 = org.koin.core.instance.FactoryInstanceFactory(
        BeanDefinition(
            named("_root_"),
            Boolean::class,
            customTabLoginLabel,
            customTabLoginFactory,
            Kind.Factory,
            emptyList(),
        )
    )
    // Indexed as Boolean plus the qualifier; an unqualified get for Boolean does not match this
    // entry.
    module.indexPrimaryType(definition10)
    KoinDefinition(module, definition10)
}

/**
 * Called only by the singleton entry, so its Resources lookup happens once, on the first
 * ResourceConfigLoader request.
 */
fun createResourceWrapper(scope: Scope, params: ParametersHolder): ResourceConfigLoader {
    return ResourceConfigLoader(scope.get<Resources>(Resources::class, null, null))
}

/**
 * Each argument is one get. The ResourceConfigLoader comes from the singleton above;
 * SharedPreferences, FlagSource, ConfigProvider and FeatureFlagService come from whatever
 * definitions the Koin graph holds for them.
 */
fun createPrefsRepository(scope: Scope, params: ParametersHolder): GetMySpaceUseCase {
    return GetMySpaceUseCase(
        prefsData = scope.get<SharedPreferences>(SharedPreferences::class, null, null),
        resourceLoader = scope.get<ResourceConfigLoader>(ResourceConfigLoader::class, null, null),
        flagRepo = scope.get<FlagSource>(FlagSource::class, null, null),
        remoteConfig = scope.get<ConfigProvider>(ConfigProvider::class, null, null),
        featureProvider = scope.get<FeatureFlagService>(FeatureFlagService::class, null, null)
    )
}

/**
 * Builds the concrete MySpaceServicesUseCase and hands it out typed as MySpaceServicesSource,
 * which matches the type it is indexed under.
 */
fun createSettingsRepository(scope: Scope, params: ParametersHolder): MySpaceServicesSource {
    return MySpaceServicesUseCase(
        repository = scope.get<ProviderRepository>(ProviderRepository::class, null, null),
        listenToUserConnection = scope.get<FlagSource>(FlagSource::class, null, null)
    )
}

/**
 * Resolves 22 dependencies in the written argument order. Each is found by class alone except the
 * two Booleans, which are told apart only by their named qualifiers. The first lookup that fails
 * throws, and no view model is built.
 */
fun createMainViewModel(scope: Scope, params: ParametersHolder): MySpaceViewModel {
    return MySpaceViewModel(
        context = scope.get<Context>(Context::class, null, null),
        locationService = scope.get<EndpointProvider>(EndpointProvider::class, null, null),
        assetLoader = scope.get<FeedbackTracker>(FeedbackTracker::class, null, null),
        serviceRepository = scope.get<MySpaceServicesSource>(MySpaceServicesSource::class, null, null),
        flowManager = scope.get<UserFlowSource>(UserFlowSource::class, null, null),
        fetchNl1ContractUseCase = scope.get<GetWelsaRenUseCase>(GetWelsaRenUseCase::class, null, null),
        fetchWelsaRenNLEvent = scope.get<NfcStatusWrapper>(NfcStatusWrapper::class, null, null),
        mapWelsaRenEvent = scope.get<NfcStateMapper>(NfcStateMapper::class, null, null),
        myspaceRepo = scope.get<GetMySpaceUseCase>(GetMySpaceUseCase::class, null, null),
        passesSource = scope.get<PassesSource>(PassesSource::class, null, null),
        router = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null),
        cancelLanlaLinUseCase = scope.get<CancelLanlaLinUseCase>(
            CancelLanlaLinUseCase::class, null, null
        ),
        hasMissingInfosUseCase = scope.get<HasMissingInfosUseCase>(HasMissingInfosUseCase::class, null, null),
        ugapRepo = scope.get<SettingsUseCase>(SettingsUseCase::class, null, null),
        authCacheManager = scope.get<AuthCacheManager>(AuthCacheManager::class, null, null),
        tokenDataSource = scope.get<TokenDataSource>(TokenDataSource::class, null, null),
        isMm12WebEnabled = scope.get<Boolean>(Boolean::class, named("IS_MM12_WEB_ENABLED"), null),
        isCustomTabLoginEnabled = scope.get<Boolean>(
            Boolean::class, named("IS_CUSTOM_TAB_LOGIN_ENABLED"), null
        ),
        featureFlagService = scope.get<FeatureFlagService>(FeatureFlagService::class, null, null),
        dataManager = scope.get<ResetAction>(ResetAction::class, null, null),
        fetchSeasonOfferUseCase = scope.get<LinkOpener>(LinkOpener::class, null, null),
        watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
    )
}

/**
 * Uses the same unqualified SharedPreferences lookup as createPrefsRepository, createRemoteStore
 * and createSyncViewModel, so all of them receive whatever that one definition yields.
 */
fun createLocalStore(scope: Scope, params: ParametersHolder): AccessibilityPrefs {
    return AccessibilityPrefs(sharedPreferences = scope.get<SharedPreferences>(SharedPreferences::class, null, null))
}

fun createRemoteStore(scope: Scope, params: ParametersHolder): AppLocalePrefs {
    return AppLocalePrefs(
        sharedPreferences = scope.get<SharedPreferences>(SharedPreferences::class, null, null),
        networkRepo = scope.get<NetworkRepository>(NetworkRepository::class, null, null)
    )
}

/**
 * Gets SharedPreferences directly and again through the two prefs objects. Since those prefs are
 * factories, this view model holds its own AccessibilityPrefs and AppLocalePrefs instances.
 */
fun createSyncViewModel(scope: Scope, params: ParametersHolder): EvdeNexViewModel {
    return EvdeNexViewModel(
        sharedPreferences = scope.get<SharedPreferences>(SharedPreferences::class, null, null),
        localPrefs = scope.get<AccessibilityPrefs>(AccessibilityPrefs::class, null, null),
        remotePrefs = scope.get<AppLocalePrefs>(AppLocalePrefs::class, null, null),
        feedbackTracker = scope.get<FeedbackTracker>(FeedbackTracker::class, null, null)
    )
}

/**
 * Takes no dependencies. The singleton definition means this constructor runs once per Koin
 * application, and that instance also serves DeepLinkRouter lookups.
 */
fun createFeature(scope: Scope, params: ParametersHolder): MySpaceDestination {
    return MySpaceDestination()
}

/**
 * androidContext() returns the Context given to Koin at startup and throws if none was supplied.
 * The Boolean is recomputed on every resolution because its definition is a factory.
 */
fun isCustomTabLoginEnabled(scope: Scope, params: ParametersHolder): Boolean {
    return scope.androidContext().isFeatureEnabled(MiscIds.miscIdA)
}
