/*
 * Exposes the SDK session environments as a preset source. The list holds every SessionEnvironment
 * name, the current choice comes from the UGAP_ENV preference, and getPresetLabel turns a shared
 * EnvironmentPreset into a SessionEnvironment name.
 */
package app.devsettings

import android.content.SharedPreferences
import app.preset.ui.EnvironmentPreset
import app.preset.ui.PresetSource
import environment.SessionEnvironment

class SdkPresetSource(
    private val preferences: SharedPreferences,
    private val defaultEnvironment: SessionEnvironment
) : PresetSource {

    override val name = "SDK"

    private val environmentNames = SessionEnvironment.entries
        .map { it.name }

    companion object {
        private const val PREFERENCE_KEY = "UGAP_ENV"
    }

    override val presetList = environmentNames

    /**
     * Falls back to the injected default's name both when the key is absent and when it holds
     * null.
     */
    override fun current() = preferences.getString(PREFERENCE_KEY, defaultEnvironment.name) ?: defaultEnvironment.name

    override val defaultPreset = PREFERENCE_KEY

    /**
     * Preset and SDK names differ. For example, DEV yields QA and QA yields QA2.
     */
    override fun getPresetLabel(preset: EnvironmentPreset): String {
        return when (preset) {
            EnvironmentPreset.DEV -> SessionEnvironment.QA
            EnvironmentPreset.QA -> SessionEnvironment.QA2
            EnvironmentPreset.REC -> SessionEnvironment.QA3
            EnvironmentPreset.AQT -> SessionEnvironment.PRA
            EnvironmentPreset.PPROD -> SessionEnvironment.PRP
            EnvironmentPreset.PROD -> SessionEnvironment.PROD
        }.name
    }
}
