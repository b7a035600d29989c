/*
 * Registers Koin definitions that build the developer settings view models and two helpers they
 * depend on. LogsDebugBubble is a single created when Koin starts, so every lookup of it returns
 * that same instance, including the one made for the developer settings view model.
 * ResetDataOnEnvSwitch is a factory and is rebuilt on each request. Each definition calls a
 * private Scope extension that resolves dependencies with get, with getOrNull for optional ones,
 * and with getAll for types that have several bindings. Only the log detail view model needs a
 * parameter supplied by the caller.
 */
package app.settings.di

import alerts.AlertingSource
import analytics.FeedbackManager
import analytics.FeedbackTracker
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import app.core.RemoveAuthTokensUseCase
import com.calberio.menu.settings.developer.DeveloperSettingsViewModel
import com.calberio.menu.settings.developer.environments.EnvironmentSwitcherViewModel
import app.core.result.CoroutinesDispatcherProvider
import endpoint.EndpointProvider
import usecases.ResetDataOnEnvSwitch
import app.features.FeaturesViewModel
import app.licenses.LicensesViewModel
import developer.logs.LogDetailViewModel
import developer.logs.LogsDebugBubble
import developer.logs.LogsViewModel
import app.messaging.AppLifecycleHooks
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.preset.ui.ClickBinder
import app.preset.ui.PresetSource
import profile.RefreshProfileUseCase
import app.push3.TopicClient
import app.token.TokenDataSource

/**
 * Koin definitions for the developer settings screens.
 */
val developerSettingsModule = module {
  // Created eagerly when Koin starts
  single(createdAtStart = true) { createLogsDebugBubble(it) }

  // Factory, not single: each consumer, such as the developer settings view model, receives its
  // own ResetDataOnEnvSwitch.
  factory { createResetDataOnEnvSwitch(it) }
  viewModel { createDeveloperSettingsViewModel(it) }
  viewModel { createFeaturesViewModel(it) }
  viewModel { createLicensesViewModel(it) }
  viewModel { createEnvironmentSwitcherViewModel(it) }
  viewModel { createLogsViewModel(it) }
  viewModel { createLogDetailViewModel(it) }
}

private fun Scope.createLogsDebugBubble(parametersHolder: ParametersHolder): LogsDebugBubble =
  LogsDebugBubble(
    get(),
    get(),
    get(),
  )

/**
 * The two getOrNull slots let construction go ahead with null when those bindings are absent; the
 * positional get calls must match the constructor parameter order.
 */
private fun Scope.createResetDataOnEnvSwitch(parametersHolder: ParametersHolder): ResetDataOnEnvSwitch = ResetDataOnEnvSwitch(
  get(),
  get(),
  get(),
  get(),
  getOrNull(),
  getOrNull(),
  get(),
)

private fun Scope.createDeveloperSettingsViewModel(parametersHolder: ParametersHolder): DeveloperSettingsViewModel {
  // Dependencies are resolved in this order, then passed in constructor order
  val resources: Resources = get()
  val context: Context = androidContext()
  val preferences: SharedPreferences = get()
  val feedbackTracker: FeedbackTracker = get()
  val resetDataOnEnvSwitch: ResetDataOnEnvSwitch = get()
  val topicClient: TopicClient = get()
  // Nullable because this binding is optional; the view model receives null when no definition
  // exists.
  val appLifecycleHooks: AppLifecycleHooks? = getOrNull()
  val alertingSource: AlertingSource = get()
  // getAll collects every definition bound to the type, and distinct drops repeated instances, so
  // one object reachable through two definitions appears once.
  val clickBinders = getAll<ClickBinder>().distinct()
  val endpointProviders = getAll<EndpointProvider>().distinct()
  val presetSources = getAll<PresetSource>().distinct()
  val removeAuthTokensUseCase: RemoveAuthTokensUseCase = get()
  val tokenDataSource: TokenDataSource = get()
  val dispatcherProvider: CoroutinesDispatcherProvider = get()
  val refreshProfileUseCase: RefreshProfileUseCase = get()
  val feedbackManager: FeedbackManager = get()
  val logsDebugBubble: LogsDebugBubble = get()
  // Arguments are positional, and tokenDataSource and dispatcherProvider go last even though they
  // are resolved before refreshProfileUseCase, so keep this list in constructor order, not in the
  // order of the locals.
  return DeveloperSettingsViewModel(
    resources,
    context,
    preferences,
    feedbackTracker,
    resetDataOnEnvSwitch,
    topicClient,
    appLifecycleHooks,
    alertingSource,
    clickBinders,
    endpointProviders,
    presetSources,
    removeAuthTokensUseCase,
    refreshProfileUseCase,
    feedbackManager,
    logsDebugBubble,
    tokenDataSource,
    dispatcherProvider,
  )
}

private fun Scope.createFeaturesViewModel(parametersHolder: ParametersHolder): FeaturesViewModel = FeaturesViewModel(
  androidContext(),
  get(),
  get(),
)

private fun Scope.createLicensesViewModel(parametersHolder: ParametersHolder): LicensesViewModel = LicensesViewModel(get())

private fun Scope.createEnvironmentSwitcherViewModel(parametersHolder: ParametersHolder): EnvironmentSwitcherViewModel = EnvironmentSwitcherViewModel(
  get(),
  androidContext(),
  get(),
  get(),
  getAll<EndpointProvider>().distinct(),
  getAll<PresetSource>().distinct(),
)

private fun Scope.createLogsViewModel(parametersHolder: ParametersHolder): LogsViewModel = LogsViewModel(get())

private fun Scope.createLogDetailViewModel(parametersHolder: ParametersHolder): LogDetailViewModel {
  // Destructures the first injected parameter as the Long log id; resolving this view model
  // without passing it fails.
  val (id: Long) = parametersHolder
  return LogDetailViewModel(
    id,
    get(),
  )
}
