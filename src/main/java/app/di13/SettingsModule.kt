package app.di13

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import analytics.FeedbackTracker
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.endpoint.EnvironmentLabelResolver
import app.environment.EndpointProvider
import app.feature.editphoto.EditPhotoViewModel
import app.form.validation.FormFieldValidator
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
import authentication.keycloak.GetSettingsUseCase
import editinfo.EditPersonalInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import personalinfo.userinfos.PersonalInfoViewModel
import melberex.MelbeRexViewModel
import app.journey2.BooleanFlowSupplier
import app.journey2.JourneyDisruptionChecker
import settings.SettingsFactory
import app.ia.TrafficInfoFeatureUseCase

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
            userConsentsRepository = get<UserConsentRepository>(),
        )
    }
    factory<FetchUserInfoUseCase> {
        FetchUserInfoUseCase(
            userConsentsRepository = get<UserConsentRepository>(),
        )
    }
    viewModel<EditPersonalInfoViewModel> {
        EditPersonalInfoViewModel(
            userInfoProvider = get<UserInfoProvider>(),
            isUserProfileEditableUseCase = get<IsUserProfileEditableUseCase>(),
            userInfoUpdater = get<UserRequestUpdater>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            consentValidator = get<FormFieldValidator>(named(name = "DefaultImpl")),
        )
    }
    viewModel<CompletePersonalInfoViewModel> {
        CompletePersonalInfoViewModel(
            userInfoProvider = get<UserInfoProvider>(),
            userInfoUpdater = get<UserRequestUpdater>(),
            updateUserConsentsUseCase = get<UpdateUserConsentsUseCase>(),
            updateLess15YoConsentsUseCase = get<UpdateLess15YoConsentsUseCase>(),
            userSubscriptionChecker = get<AvailabilityChecker>(),
            userSubscriptionUpdater = get<Refresher>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            isMM12WebEnabled = get<Boolean>(named(name = "IS_MM12_WEB_ENABLED")),
            personalInfosUrl = get<String>(named(name = "PERSONAL_INFOS_URL")),
            consentValidator = get<FormFieldValidator>(named(name = "DefaultImpl")),
        )
    }
    viewModel<PersonalInfoViewModel> {
        // Koin picks each dependency by its type argument, not by the parameter name. Several
        // arguments here therefore receive types unlike their names; for example, userInfoProvider
        // gets FetchUserInfoUseCase.
        PersonalInfoViewModel(
            idfmUserFlow = get<UserFlowSource>(),
            getSettingsUseCase = get<GetSettingsUseCase>(),
            userInfoProvider = get<FetchUserInfoUseCase>(),
            userInfoProviderUpdater = get<UpdateUserConsentsUseCase>(),
            userLess15YoConsentsUpdater = get<UpdateLess15YoConsentsUseCase>(),
            communicationPrefsUseCase = get<GroupRepository>(),
            updateCommunicationPrefsUseCase = get<ChannelUpdater>(),
            enrollmentStatusUseCase = get<AvailabilityChecker>(),
            pushEnrollUseCase = get<Refresher>(),
            welsaRenUseCase = get<FlowFlagSource>(),
            logOutUserUseCase = get<SyncAction>(),
            refreshUserInfosUseCase = get<UserInfoProvider>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            isMM12WebEnabled = get<Boolean>(named(name = "IS_MM12_WEB_ENABLED")),
            personalInfosUrl = get<String>(named(name = "PERSONAL_INFOS_URL")),
            analytics = get<FeedbackTracker>(),
            openBrowser = get<LinkOpener>(),
        )
    }
    viewModel<EditPhotoViewModel> {
        EditPhotoViewModel(
            profilePictureUpdater = get<ProfilePictureUpdater>(),
            idfmUserFlow = get<UserFlowSource>(),
            savedStateHandle = get<SavedStateHandle>(),
        )
    }
}

/**
 * Each read builds a new module with a new resolver.
 */
val EnvironmentLabelResolver.module: Module
    get() = createSettingsModule()

/**
 * The receiver is ignored; this returns the default settings definitions.
 */
fun SettingsFactory.settingsModule() = defaultSettingsModule

internal val defaultSettingsModule: Module
    get() = module {
        val factory = SettingsFactory()
        // These use factory, not single, so every injection creates a new instance, also
        // resolvable by the bound type.
        factory { factory.createTrafficInfoFeatureUseCase(get()) } bind TrafficInfoFeatureUseCase::class
        factory { factory.createBooleanFlowSupplier(get(), get()) } bind BooleanFlowSupplier::class
        factory { factory.createJourneyDisruptionChecker(get(), get(), get()) } bind JourneyDisruptionChecker::class
        viewModel{ MelbeRexViewModel(get(),get(),get(),get(),get())}
    }
