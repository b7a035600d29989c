package com.calberio.menu.settings.developer.environments

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appenv.AppEnvironment
import appenv.EndpointProvider
import com.calberio.core.util.toServerEnvironment
import envconfig.EnvUrls
import usecases.ResetDataOnEnvSwitch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menuconfig.EnvArrays
import app.preset.ui.EnvironmentPreset
import app.preset.ui.PresetSource

/**
 * ViewModel for managing environment switching logic.
 *
 * Manages two independent preference axes:
 * - **App environment**: the base URL, read from SharedPreferences
 * - **Infrastructure dimensions**: contributed by [PresetSource]s
 *
 * Preset shortcuts populate the UI state only; [applyAndRestart] hands the whole selection
 * to [ResetDataOnEnvSwitch] at once.
 */
class EnvironmentSwitcherViewModel(
    resources: Resources,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val resetDataOnEnvSwitch: ResetDataOnEnvSwitch,
    endpointProviders: List<EndpointProvider>,
    private val envProviders: List<PresetSource>,
) : ViewModel() {

    /**
     * Represents one dimension row displayed in the environment switcher screen.
     *
     * @property name Human-readable dimension label (matches [PresetSource.name]).
     * @property values Ordered list of selectable values.
     * @property selected Currently selected value.
     */
    data class DimensionState(
        val name: String,
        val values: List<String>,
        val selected: String,
    )

    data class AppEnvOption(
        val label: String,
        val url: String,
        val environment: AppEnvironment,
    )

    /**
     * Aggregated UI state for the environment switcher screen.
     *
     * @property appEnvs Available app environment options.
     * @property selectedAppLabel Currently selected label for the app environment.
     * @property selectedAppUrl Currently selected base URL for the app environment.
     * @property dimensions Infrastructure dimensions.
     * @property presets All defined presets.
     * @property selectedPreset Last preset applied, or null after a manual change.
     */
    data class UiState(
        val appEnvs: List<AppEnvOption>,
        val selectedAppLabel: String?,
        val selectedAppUrl: String,
        val dimensions: List<DimensionState>,
        val presets: List<EnvironmentPreset>,
        val selectedPreset: EnvironmentPreset?,
    )

    /** Available app environments, built from the env keys resource and the endpoint providers. */
    private val envs: List<AppEnvOption> = buildEnvs(resources, endpointProviders)

    /**
     * Declared after envs on purpose: createInitialState reads envs, so moving this above it would
     * read envs before it is assigned.
     */
    private val _uiState = MutableStateFlow(createInitialState())

    /**
     * Observable UI state of the environment switcher screen.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Applies the currently selected environment options.
     *
     * Passes the selected app URL and the dimension values, keyed by each source's
     * [PresetSource.defaultPreset], to [ResetDataOnEnvSwitch] within [viewModelScope].
     *
     * @param activity The calling activity, passed to [ResetDataOnEnvSwitch].
     */
    fun applyAndRestart(activity: Activity) {
        /**
         * The state is read once here, so later UI changes do not alter the selection the
         * coroutine sends.
         */
        val state = _uiState.value
        /**
         * Dimensions are built from envProviders, so first finds a match. If two sources share a
         * defaultPreset, the later dimension's value overwrites the earlier one in this map.
         */
        val presets = state.dimensions.associate { dim ->
            envProviders.first { it.name == dim.name }.defaultPreset to dim.selected
        }
        viewModelScope.launch {
            resetDataOnEnvSwitch.resetData(state.selectedAppUrl, activity, presets)
        }
    }

    /**
     * Selects an app environment by its label.
     * Updates only the UI state; does NOT save to SharedPreferences.
     * Clears any active preset selection since the user is making a manual choice.
     *
     * @param label The label of the environment to select.
     */
    fun selectAppEnv(label: String) {
        // An unknown label is ignored, so the state and any active preset stay unchanged.
        val env = envs.find { it.label == label } ?: return
        _uiState.update { state ->
            state.copy(selectedAppLabel = env.label, selectedAppUrl = env.url, selectedPreset = null)
        }
    }

    /**
     * Selects a value for an infrastructure dimension.
     * Updates only the UI state; does NOT save to SharedPreferences.
     * Clears any active preset selection since the user is making a manual choice.
     *
     * @param name The [PresetSource.name] of the dimension to update.
     * @param value The new value to select.
     */
    fun updateDimension(name: String, value: String) {
        // An unknown name changes no row but still clears selectedPreset. The value is not checked
        // against the row's values.
        _uiState.update { state ->
            val updated = state.dimensions.map { dim ->
                if (dim.name == name) dim.copy(selected = value) else dim
            }
            state.copy(dimensions = updated, selectedPreset = null)
        }
    }

    /**
     * Applies a preset: selects the app environment matching the preset and,
     * for each dimension, the value its [PresetSource] gives for the preset.
     * Updates only the UI state; does NOT save to SharedPreferences.
     *
     * @param preset The preset to apply.
     */
    fun applyPreset(preset: EnvironmentPreset) {
        // Throws IllegalArgumentException if the preset name is not exactly an AppEnvironment
        // constant name.
        val environment = AppEnvironment.valueOf(preset.name)
        // Takes the first option with this environment. If there is none, the current app label
        // and URL are kept below.
        val matchingEnv = envs.find {
            it.environment == environment
        }
        _uiState.update { state ->
            val updatedDimensions = state.dimensions.map { dim ->
                val source = envProviders.firstOrNull { it.name == dim.name }
                // A dimension with no matching source keeps its current selection.
                if (source != null) dim.copy(selected = source.getPresetLabel(preset)) else dim
            }
            state.copy(
                selectedAppLabel = matchingEnv?.label ?: state.selectedAppLabel,
                selectedAppUrl = matchingEnv?.url ?: state.selectedAppUrl,
                dimensions = updatedDimensions,
                selectedPreset = preset,
            )
        }
    }

    /**
     * Builds the options list from the env keys resource, then from [endpointProviders].
     * The last provider providing a value for a key wins.
     */
    fun buildEnvs(
        resources: Resources,
        endpointProviders: List<EndpointProvider>,
    ): List<AppEnvOption> {
        // LinkedHashMap keeps the resource order. A provider overriding a key replaces its URL in
        // place, and new keys are appended. For example, keys [prod, dev] plus a provider giving
        // {dev: X, staging: Y} yield prod, dev→X, staging.
        val urlMap = LinkedHashMap<String, String>()
        // Any key not listed below throws IllegalStateException, which fails construction of the
        // ViewModel.
        for (key in resources.getStringArray(EnvArrays.envKeys)) {
            val urlRes = when (key) {
                "prod" -> EnvUrls.prodUrl
                "dev" -> EnvUrls.devUrl
                "qa" -> EnvUrls.qaUrl
                "preprod" -> EnvUrls.preprodUrl
                else -> error("Unknown env key: $key")
            }
            urlMap[key] = resources.getString(urlRes)
        }
        endpointProviders.forEach { urlMap.putAll(it.endpoints(resources)) }
        // Each environment is derived from the final URL, after provider overrides.
        return urlMap.map { (label, url) -> AppEnvOption(label, url, toServerEnvironment(context, url)) }
    }

    /**
     * Creates the initial UI state from SharedPreferences and PresetSource state.
     */
    fun createInitialState(): UiState {
        // The default URL is used only when the key is absent from prefs.
        val savedUrl = prefs.getString(
            "pref_ipserver_spinner_2",
            context.getString(EnvUrls.defaultUrl),
        ) ?: ""

        // If the saved URL matches no option, the label is null but selectedAppUrl still holds the
        // saved URL, and applyAndRestart sends that URL.
        val selected = envs.find { it.url == savedUrl }

        // Rows follow envProviders order. current() is not checked against presetList.
        val dimensionStates = envProviders.map { source ->
            DimensionState(
                name = source.name,
                values = source.presetList,
                selected = source.current(),
            )
        }

        // selectedPreset starts null even when the loaded values equal a preset.
        return UiState(
            appEnvs = envs,
            selectedAppLabel = selected?.label,
            selectedAppUrl = savedUrl,
            dimensions = dimensionStates,
            presets = EnvironmentPreset.entries,
            selectedPreset = null,
        )
    }
}
