/*
 * Exposes the SIS environments (Env) as a preset source backed by the SIS_ENV preference. The
 * injected default is used when nothing is stored, and getPresetLabel converts each shared
 * EnvironmentPreset into an Env name.
 */
package app.devsettings

import android.content.SharedPreferences
import app.preset.ui.EnvironmentPreset
import app.preset.ui.PresetSource
import environment.Env

class SisPresetSource(
    private val preferences: SharedPreferences,
    private val defaultEnvironment: Env
) : PresetSource {

    override val name = "SIS"

    private val environmentNames = Env.entries
        .map { it.name }

    companion object {
        private const val PREFERENCE_KEY = "SIS_ENV"
    }

    override val presetList = environmentNames

    override fun current() = preferences.getString(PREFERENCE_KEY, defaultEnvironment.name) ?: defaultEnvironment.name

    override val defaultPreset = PREFERENCE_KEY

    /**
     * Each preset maps to a distinct Env. For example, DEV gives QLF1 and REC gives QLF3.
     */
    override fun getPresetLabel(preset: EnvironmentPreset): String {
        return when (preset) {
            EnvironmentPreset.DEV -> Env.QLF1
            EnvironmentPreset.QA -> Env.QLF2
            EnvironmentPreset.REC -> Env.QLF3
            EnvironmentPreset.AQT -> Env.PRA
            EnvironmentPreset.PPROD -> Env.PPROD
            EnvironmentPreset.PROD -> Env.PROD
        }.name
    }
}
