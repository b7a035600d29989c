/*
 * Registers Koin factory definitions that map each contract interface, such as SyncAction or
 * UserInfoProvider, to an auth use case built from dependencies resolved in the same scope. Most
 * use cases wrap UserConsentRepository. The authenticated-user and default-flow loaders instead
 * wrap the UserFlowSource binding, which is itself GetIdfmUserFlowUseCase, so they read through
 * it. Every definition is a factory, so each lookup builds fresh instances all the way down the
 * chain.
 */
package app.di17

import app.auth.usecase.FetchUserProfileUseCase
import app.auth.usecase.GetIdfmAuthenticatedUserUseCase
import app.auth.usecase.GetIdfmDefaultUserFlowUseCase
import app.auth.usecase.GetIdfmUserFlowUseCase
import app.auth.usecase.IdfmClearUserDataOnConfigUseCase
import app.auth.usecase.IdfmLogoutUserOnConfigUseCase
import app.auth.usecase.RefreshIdfmUserUseCase
import app.auth.usecase.SendUserRequestUseCase
import app.auth.usecase.UpdateNotificationPreferencesUseCase
import app.auth.usecase.UpdateUserProfileUseCase
import app.favorites.repository.FavoritePreferencesStore
import app.repository.contract.IdProvider
import app.repository.contract.RefreshAction
import app.repository.contract.ResetAction
import app.repository.contract.StateSource
import app.repository.contract.StopAreaLoader
import app.repository.contract.SyncAction
import app.userinfo.consent.EmailPreferencesUpdater
import app.userinfo.consent.ProfilePictureUpdater
import app.userinfo.consent.UserConsentRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import app.userinfo.consent.UserRequestUpdater
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Only factories are declared here, never singles, so no use case instance is shared between
 * callers; parameters passed to get reach the builders as params.
 */
val appModule = module {
    factory<SyncAction> { params -> createApiClient(params) }
    factory<StopAreaLoader> { params -> createLocalSource(params) }
    factory<StateSource> { params -> createRemoteSource(params) }
    factory<RefreshAction> { params -> createFeedRepository(params) }
    // Three other definitions resolve UserFlowSource: the StopAreaLoader and StateSource builders
    // and ConnectIdProvider, each getting its own GetIdfmUserFlowUseCase.
    factory<UserFlowSource> { params -> createAccountStore(params) }
    factory<ResetAction> { params -> createAuthService(params) }
    factory<ProfilePictureUpdater> { params -> createUserService(params) }
    factory<EmailPreferencesUpdater> { params -> createTokenService(params) }
    factory<UserRequestUpdater> { params -> createSessionStore(params) }
    factory<UserInfoProvider> { params -> createBillingRepository(params) }
    // The signed-in user's connect id, read by the last-update check (IdProvider) and the ticketing.
    factory { ConnectIdProvider(get<UserFlowSource>()) } bind IdProvider::class
}

/**
 * Builds the SyncAction as the logout-on-config use case over UserConsentRepository; get throws if
 * that repository has no definition in the graph.
 */
private fun Scope.createApiClient(
    params: ParametersHolder
): SyncAction =
    IdfmLogoutUserOnConfigUseCase(get<UserConsentRepository>())

/**
 * Takes UserFlowSource rather than the repository directly, so the authenticated-user use case
 * reads through GetIdfmUserFlowUseCase.
 */
private fun Scope.createLocalSource(
    params: ParametersHolder
): StopAreaLoader =
    GetIdfmAuthenticatedUserUseCase(get<UserFlowSource>())

private fun Scope.createRemoteSource(
    params: ParametersHolder
): StateSource =
    GetIdfmDefaultUserFlowUseCase(get<UserFlowSource>())

/**
 * The only builder with two dependencies, handing the clear-data use case both the consent
 * repository and the favorites preference store.
 */
private fun Scope.createFeedRepository(
    params: ParametersHolder
): RefreshAction =
    IdfmClearUserDataOnConfigUseCase(
        get<UserConsentRepository>(),
        get<FavoritePreferencesStore>()
    )

private fun Scope.createAccountStore(
    params: ParametersHolder
): UserFlowSource =
    GetIdfmUserFlowUseCase(get<UserConsentRepository>())

private fun Scope.createAuthService(
    params: ParametersHolder
): ResetAction =
    RefreshIdfmUserUseCase(get<UserConsentRepository>())

private fun Scope.createUserService(
    params: ParametersHolder
): ProfilePictureUpdater =
    UpdateUserProfileUseCase(get<UserConsentRepository>())

private fun Scope.createTokenService(
    params: ParametersHolder
): EmailPreferencesUpdater =
    UpdateNotificationPreferencesUseCase(get<UserConsentRepository>())

private fun Scope.createSessionStore(
    params: ParametersHolder
): UserRequestUpdater =
    SendUserRequestUseCase(get<UserConsentRepository>())

private fun Scope.createBillingRepository(
    params: ParametersHolder
): UserInfoProvider =
    FetchUserProfileUseCase(get<UserConsentRepository>())
