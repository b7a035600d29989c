/*
 * Exposes the SIG environments as a preset source. It reads the current choice from the SIG_ENV
 * preference and lists every SigEnvironment name, and getPresetLabel maps a shared
 * EnvironmentPreset onto a SIG environment.
 */
package app.devsettings

import android.content.SharedPreferences
import app.preset.ui.EnvironmentPreset
import app.preset.ui.PresetSource
import environment.SigEnvironment

class SigPresetSource(
    private val preferences: SharedPreferences,
    private val defaultEnvironment: SigEnvironment
) : PresetSource {

    override val name = "SIG"

    private val environmentNames = SigEnvironment.entries
        .map { it.name }

    companion object {
        private const val PREFERENCE_KEY = "SIG_ENV"
    }

    override val presetList = environmentNames

    /**
     * Uses the default environment's name when SIG_ENV is missing or null.
     */
    override fun current() = preferences.getString(PREFERENCE_KEY, defaultEnvironment.name) ?: defaultEnvironment.name

    override val defaultPreset = PREFERENCE_KEY

    override fun getPresetLabel(preset: EnvironmentPreset): String {
        return when (preset) {
            EnvironmentPreset.DEV -> SigEnvironment.DEV
            EnvironmentPreset.QA -> SigEnvironment.PTF_SIS
            EnvironmentPreset.REC -> SigEnvironment.REC
            // AQT reuses REC, so both presets yield the same label.
            EnvironmentPreset.AQT -> SigEnvironment.REC
            EnvironmentPreset.PPROD -> SigEnvironment.PPROD
            EnvironmentPreset.PROD -> SigEnvironment.PROD
        }.name
    }
}
