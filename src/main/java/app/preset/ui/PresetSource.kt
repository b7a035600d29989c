/*
 * Contract exposing a name, preset strings, a default, the current value and labels for
 * EnvironmentPreset values.
 */
package app.preset.ui

interface PresetSource {
    val name: String
    val presetList: List<String>
    fun getPresetLabel(preset: EnvironmentPreset): String
    val defaultPreset: String

    fun current() : String

}
