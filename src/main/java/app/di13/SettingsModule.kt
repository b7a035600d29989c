package app.di13

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import analytics.FeedbackTracker
import app.alerts3.AlertDialogs
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.endpoint.EnvironmentLabelResolver
import app.environment.EndpointProvider
import app.feature.editphoto.EditPhotoViewModel
import app.form.validation.FormFieldValidator
import app.form.validation.TextFieldValidator
import app.notification.AvailabilityChecker
import app.notification.ChannelUpdater
import app.notification.GroupRepository
import app.notification.Refresher
import app.personalspace.domain.FetchUserInfoUseCase
import app.personalspace.domain.IsUserProfileEditableUseCase
import app.personalspace.menu.CompletePersonalInfoViewModel
import app.preferences.contract.FlowFlagSource
import app.repository.contract.SyncAction
import app.userinfo.consent.ProfilePictureUpdater
import app.userinfo.consent.UpdateLess15YoConsentsUseCase
import app.userinfo.consent.UpdateUserConsentsUseCase
import app.userinfo.consent.UserConsentRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import app.userinfo.consent.UserRequestUpdater
import app.welsaren.GetWelsaRenUseCase
import app.welsaren.HasWelsaRenUseCase
import authentication.keycloak.GetSettingsUseCase
import com.`is`.android.R
import editinfo.EditPersonalInfoViewModel
import minelio.GetEnrollmentStatusUseCase
import minelio.PushEnrollUseCase
import nfc.ugapdomain.usecases.ConnectIdProviderFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import personalinfo.userinfos.PersonalInfoViewModel
import preferences.GetNotificationsUseCase
import preferences.UpdateNotificationsUseCase
import privacy.PrivacyViewModel

/**
 * Declaration order doesn't matter here. Each lambda runs only when its type is requested, so a
 * dependency may be declared later or in another module.
 */
internal fun createSettingsModule() = module {
    val environmentLabelResolver = EnvironmentLabelResolver()
    // This is a factory, so the label is recomputed from the current preferences and endpoint on
    // every resolution rather than cached.
    factory<String>(named("NL_SUBSCRIPTION_USER_INFO_URL")) {
        environmentLabelResolver.resolveLabel(
            context = get<Context>(),
            sharedPreferences = get<SharedPreferences>(),
            endpointProvider = get<EndpointProvider>(),
        )
    } bind String::class
    // Both use cases are factories, so each consumer gets a new instance.
    factory<IsUserProfileEditableUseCase> {
        IsUserProfileEditableUseCase(
            repository = get<UserConsentRepository>(),
        )
    }
    factory<FetchUserInfoUseCase> {
        FetchUserInfoUseCase(
            userInfoRepository = get<UserConsentRepository>(),
        )
    }
    factory<GetSettingsUseCase> { GetSettingsUseCase(cacheManager = get(), context = get<Context>()) }
    // The profile's web form (on) or the app's own screens (off); the URL of the account's web pages.
    factory<Boolean>(named("IS_MM12_WEB_ENABLED")) { get<Context>().resources.getBoolean(R.bool.is_mm12_web_enabled) }
    factory<String>(named("PERSONAL_INFOS_URL")) { get<Context>().getString(R.string.personal_infos_url) }
    factory<GroupRepository> { GetNotificationsUseCase(connectIdProvider = get(), repository = get()) }
    factory<ChannelUpdater> { UpdateNotificationsUseCase(connectIdProvider = get(), repository = get()) }
    factory<AvailabilityChecker> { GetEnrollmentStatusUseCase(get(), get(), get(), get<SharedPreferences>()) }
    factory<Refresher> { PushEnrollUseCase(get(), get(), get(), get<SharedPreferences>()) }
    factory<ConnectIdProviderFlow> { ConnectIdProviderFlow(get<UserFlowSource>()) }
    factory<GetWelsaRenUseCase> { GetWelsaRenUseCase(repository = get(), connectIdProvider = get(), dispatcherProvider = get()) }
    factory<FlowFlagSource> { HasWelsaRenUseCase(getWelsaRenUseCase = get(), dispatcherProvider = get()) }
    // di/AppModule binds this validator too; it stays out of the build (FeedbackViewModel, SingletonRepository exist nowhere).
    factory<FormFieldValidator>(named("DefaultImpl")) { TextFieldValidator() }
    viewModel<EditPersonalInfoViewModel> {
        EditPersonalInfoViewModel(
            fetchProfile = get<UserInfoProvider>(),
            isProfileEditable = get<IsUserProfileEditableUseCase>(),
            updateIdfmUser = get<UserRequestUpdater>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            inputValidation = get<FormFieldValidator>(named(name = "DefaultImpl")),
        )
    }
    viewModel<CompletePersonalInfoViewModel> {
        CompletePersonalInfoViewModel(
            fetchProfile = get<UserInfoProvider>(),
            updateIdfmUser = get<UserRequestUpdater>(),
            updateUserConsentsUseCase = get<UpdateUserConsentsUseCase>(),
            updateLess15YoConsentsUseCase = get<UpdateLess15YoConsentsUseCase>(),
            getEnrollmentStatus = get<AvailabilityChecker>(),
            pushEnroll = get<Refresher>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            isMM12Web = get<Boolean>(named(name = "IS_MM12_WEB_ENABLED")),
            personalInfosUrl = get<String>(named(name = "PERSONAL_INFOS_URL")),
            inputValidation = get<FormFieldValidator>(named(name = "DefaultImpl")),
        )
    }
    viewModel<PersonalInfoViewModel> {
        PersonalInfoViewModel(
            getIdfmUserFlow = get<UserFlowSource>(),
            getSettingsUseCase = get<GetSettingsUseCase>(),
            getUserConsentsUseCase = get<FetchUserInfoUseCase>(),
            updateUserConsentsUseCase = get<UpdateUserConsentsUseCase>(),
            updateLess15YoConsentsUseCase = get<UpdateLess15YoConsentsUseCase>(),
            getCommunicationPrefs = get<GroupRepository>(),
            updateCommunicationPrefsUseCase = get<ChannelUpdater>(),
            getEnrollmentStatus = get<AvailabilityChecker>(),
            pushEnroll = get<Refresher>(),
            hasWelsaRenUseCase = get<FlowFlagSource>(),
            logOutUserUseCase = get<SyncAction>(),
            refreshUserInfos = get<UserInfoProvider>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            isMM12Web = get<Boolean>(named(name = "IS_MM12_WEB_ENABLED")),
            personalInfosUrl = get<String>(named(name = "PERSONAL_INFOS_URL")),
            sdkTagManager = get<FeedbackTracker>(),
            openBrowser = get<LinkOpener>(),
        )
    }
    viewModel<EditPhotoViewModel> {
        EditPhotoViewModel(
            updateUserPhoto = get<ProfilePictureUpdater>(),
            getIdfmUserFlow = get<UserFlowSource>(),
            savedStateHandle = get<SavedStateHandle>(),
        )
    }
    viewModel<PrivacyViewModel> { PrivacyViewModel(get<Context>().resources, get<SharedPreferences>(), get<FeedbackTracker>(), get<AlertDialogs>()) }
}

/**
 * Each read builds a new module with a new resolver.
 */
val EnvironmentLabelResolver.module: Module
    get() = createSettingsModule()
