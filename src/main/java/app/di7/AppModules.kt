/*
 * Wires the app's dependency graph for Koin, a dependency-injection library: two modules are built
 * by handing their `Module` receiver to `declareDataModule` and `declareAuthModule`, and
 * `getAllModules` returns them with the module from `AuthenticationModule`. Every binding is a
 * factory, so each lookup builds a new instance, except the `StateObserver`, which is a single.
 * Most data bindings are built around a `JourneyPlanner` taken from the container, so some loaded
 * module must declare one or those lookups fail at resolution time. Each binding is keyed by its
 * creator's declared return type, not by the concrete class it builds.
 */
package app.di7

import android.content.Context
import auth.AuthRepositoryHolder
import app.authentication.data.AuthRepository
import authentication.GetAuthenticatedUserUseCaseImpl
import authentication.ListenToUserConnectionUseCaseImpl
import authentication.LogoutUseCase
import authentication.RefreshTokenUseCase
import app.authentication.di.AuthenticationModule
import cache.AuthCacheManager
import com.calberio.authentication.ui.keycloak.KeycloakAuthViewModel
import com.calberio.authentication.ui.keycloak.KeycloakUserProfileViewModel
import config.AuthConfiguration
import app.repository.contract.FlagSource
import app.repository.contract.ResetAction
import app.repository.contract.StateSource
import app.repository.contract.StopAreaLoader
import app.repository.contract.SyncAction
import app.repo.holders.BackupRepoHolder
import app.repo.holders.RepoHolder
import journey.ActivityResultHandler
import journey.JourneyCloser
import journey.JourneyConnectionState
import journey.JourneyNavigator
import journey.JourneyRouteStore
import journey.JourneyStarter
import journey.JourneyStateFlowProvider
import journey.JourneyStateReader
import journey.JourneyStateSource
import journey.JourneyTripPlanner
import app.journey3.JourneyLoader
import authentication.keycloak.GetConfigurationUseCase
import authentication.keycloak.GetSettingsUseCase
import authentication.keycloak.PostAuthCodeUseCase
import listeners.ActivityResultListener
import listeners.StateObserver
import app.logout.BeforeLogOutHook
import app.logout.DefaultLogOutUserUseCase
import app.logout.NoOpBeforeLogOutHook
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import app.trip.planning.JourneyPlanner
import repo.RepositoryHolder
import app.token.TokenDataSource

/**
 * The `module` builder runs this lambda with the new `Module` as `this`, which is forwarded so the
 * declarations live in a plain function.
 */
val dataModule = module {
    declareDataModule(module = this)
}

val authModule = module {
    declareAuthModule(module = this)
}

/**
 * The list holds three modules, and the auth view models need bindings from both `dataModule` and
 * `authModule`, so they must be loaded together.
 */
fun getAllModules(): List<Module> {
    return listOf(dataModule, AuthenticationModule.getModule(), authModule)
}

/**
 * Each factory passes the scope and its `ParametersHolder` on; only the token view model reads the
 * parameters.
 */
fun declareAuthModule(module: Module) {
    module.factory { createAuthStore(this, parameters = it) }
    module.factory { createAuthSession(this, parameters = it) }
    module.factory { createAuthPolicy(this, parameters = it) }
    module.factory { createLoginViewModel(this, parameters = it) }
    module.factory { createTokenViewModel(this, parameters = it) }
}

private fun createAuthStore(scope: Scope, parameters: ParametersHolder): GetConfigurationUseCase {
    // `get<Context>()` and `androidContext()` below both take the Android context registered with
    // Koin at startup.
    return GetConfigurationUseCase(cacheManager = scope.get<AuthCacheManager>(), context = scope.get<Context>())
}

private fun createAuthSession(scope: Scope, parameters: ParametersHolder): GetSettingsUseCase {
    return GetSettingsUseCase(cacheManager = scope.get<AuthCacheManager>(), context = scope.androidContext())
}

private fun createAuthPolicy(scope: Scope, parameters: ParametersHolder): PostAuthCodeUseCase {
    return PostAuthCodeUseCase(tokenDataSource = scope.get<TokenDataSource>())
}

/**
 * Both use cases are the factories declared just above, so each view model gets fresh instances of
 * them.
 */
private fun createLoginViewModel(scope: Scope, parameters: ParametersHolder): KeycloakAuthViewModel {
    return KeycloakAuthViewModel(
        getConfigurationUseCase = scope.get<GetConfigurationUseCase>(),
        postAuthCodeUseCase = scope.get<PostAuthCodeUseCase>(),
        resetAction = scope.get<ResetAction>()
    )
}

private fun createTokenViewModel(scope: Scope, parameters: ParametersHolder): KeycloakUserProfileViewModel {
    // Lookups must pass the `AuthConfiguration` through `parametersOf`; resolving without it fails
    // when `component1` is read.
    return KeycloakUserProfileViewModel(
        // The configuration is passed as the first injection parameter
        authConfiguration = parameters.component1<AuthConfiguration>(),
        getSettingsUseCase = scope.get<GetSettingsUseCase>(),
        tokenDataSource = scope.get<TokenDataSource>(),
        logoutUseCase = scope.get<LogoutUseCase>(),
    )
}

/**
 * The creator names do not match what they build. For example, `createAccountService` registers a
 * `StopAreaLoader` backed by `GetAuthenticatedUserUseCaseImpl`. Look up bindings by the return
 * type shown in each creator.
 */
fun declareDataModule(module: Module) {
    module.factory { createAccountService(this, parameters = it) }
    module.factory { createSessionClient(this, parameters = it) }
    module.factory { createAccountGateway(this, parameters = it) }
    module.factory { createAuthCookieStore(this, parameters = it) }
    module.factory { createNetworkSettings(this, parameters = it) }
    module.factory { createDeviceRegistry(this, parameters = it) }
    module.factory { createConsentStore(this, parameters = it) }
    module.factory { createAnalyticsSink(this, parameters = it) }
    module.factory { createLocaleStore(this, parameters = it) }
    module.factory { createCompositeRepository(this, parameters = it) }
    module.factory { createRequestInterceptor(this, parameters = it) }
    module.factory { createSessionCache(this, parameters = it) }
    module.factory { createTokenStore(this, parameters = it) }
    module.factory { createSettingsStore(this, parameters = it) }
    module.factory { createDeviceInfo(this, parameters = it) }
    module.factory { createJourneyRouteStore(this, parameters = it) }
    module.factory { createNoOpLogger(this, parameters = it) }
    module.factory { createRemoteConfig(this, parameters = it) }

    // A single is built once, the first time it is resolved, and then shared. `bind` also
    // registers it as an `ActivityResultListener`, so the `getAll` lookup in
    // `createUserProfileAdapter` finds it.
    module.single { createUserProfileSource(this, parameters = it) } bind ActivityResultListener::class

    module.factory { createUserProfileAdapter(this, parameters = it) }
    module.factory { createPolicyChecker(this, parameters = it) }
}

private fun createAccountService(scope: Scope, parameters: ParametersHolder): StopAreaLoader {
    // Lookups for `StopAreaLoader` get this implementation; asking for
    // `GetAuthenticatedUserUseCaseImpl` by its own type finds no binding here.
    return GetAuthenticatedUserUseCaseImpl(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createSessionClient(scope: Scope, parameters: ParametersHolder): LogoutUseCase {
    return LogoutUseCase(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createAccountGateway(scope: Scope, parameters: ParametersHolder): RefreshTokenUseCase {
    return RefreshTokenUseCase(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createAuthCookieStore(scope: Scope, parameters: ParametersHolder): JourneyConnectionState {
    return JourneyConnectionState(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createNetworkSettings(scope: Scope, parameters: ParametersHolder): StateSource {
    // Registered under the `StateSource` contract, which is the type `createUserProfileSource`
    // asks for.
    return JourneyStateSource(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createDeviceRegistry(scope: Scope, parameters: ParametersHolder): JourneyCloser {
    return JourneyCloser(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createConsentStore(scope: Scope, parameters: ParametersHolder): JourneyStarter {
    return JourneyStarter(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createAnalyticsSink(scope: Scope, parameters: ParametersHolder): JourneyTripPlanner {
    return JourneyTripPlanner(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createLocaleStore(scope: Scope, parameters: ParametersHolder): JourneyStateReader {
    return JourneyStateReader(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createCompositeRepository(scope: Scope, parameters: ParametersHolder): SyncAction {
    // The hook comes from the `BeforeLogOutHook` factory below, so the log-out path currently runs
    // `NoOpBeforeLogOutHook`.
    return DefaultLogOutUserUseCase(
        dataSource = scope.get<JourneyPlanner>(),
        beforeLogOutHook = scope.get<BeforeLogOutHook>()
    )
}

private fun createRequestInterceptor(scope: Scope, parameters: ParametersHolder): JourneyNavigator {
    // This needs four dependencies: the Android context, the planner, the log-out hook and a
    // `JourneyLoader`. All of them must resolve, or building the navigator fails.
    return JourneyNavigator(
        context = scope.androidContext(),
        tripPlanner = scope.get<JourneyPlanner>(),
        beforeLogOutHook = scope.get<BeforeLogOutHook>(),
        tripLoader = scope.get<JourneyLoader>()
    )
}

private fun createSessionCache(scope: Scope, parameters: ParametersHolder): RepoHolder {
    return RepoHolder(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createTokenStore(scope: Scope, parameters: ParametersHolder): RepositoryHolder {
    return RepositoryHolder(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createSettingsStore(scope: Scope, parameters: ParametersHolder): BackupRepoHolder {
    return BackupRepoHolder(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createDeviceInfo(scope: Scope, parameters: ParametersHolder): JourneyStateFlowProvider {
    return JourneyStateFlowProvider(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createJourneyRouteStore(scope: Scope, parameters: ParametersHolder): JourneyRouteStore {
    return JourneyRouteStore(tripPlanner = scope.get<JourneyPlanner>())
}

private fun createNoOpLogger(scope: Scope, parameters: ParametersHolder): BeforeLogOutHook {
    // A new no-op hook is built on every lookup. `DefaultLogOutUserUseCase` and `JourneyNavigator`
    // each receive their own instance.
    return NoOpBeforeLogOutHook()
}

private fun createRemoteConfig(scope: Scope, parameters: ParametersHolder): AuthRepositoryHolder {
    // This is the only data binding that does not depend on `JourneyPlanner`; it wraps the
    // `AuthRepository` from the container.
    return AuthRepositoryHolder(repository = scope.get<AuthRepository>())
}

private fun createUserProfileSource(scope: Scope, parameters: ParametersHolder): StateObserver {
    // Because this observer is a single, it keeps the one `StateSource` built when it was first
    // created for as long as the container lives, even though `StateSource` itself is a factory.
    return StateObserver(networkSettings = scope.get<StateSource>())
}

private fun createUserProfileAdapter(scope: Scope, parameters: ParametersHolder): ActivityResultHandler {
    // `getAll` gathers every definition bound to `ActivityResultListener` across the loaded
    // modules. With only the bind above, the handler receives a one-element list holding the
    // shared `StateObserver`, and this lookup creates that single if it does not exist yet.
    return ActivityResultHandler(listeners = scope.getAll<ActivityResultListener>().toList())
}

private fun createPolicyChecker(scope: Scope, parameters: ParametersHolder): FlagSource {
    // `FlagSource` lookups get this implementation, which reads from the `TokenDataSource` in the
    // container.
    return ListenToUserConnectionUseCaseImpl(tokenDataSource = scope.get<TokenDataSource>())
}
