/*
 * Decides a single charge type by trying several resolvers in a fixed order over the same
 * preferences store and device info. getType and isSupported each call resolve anew, so every call
 * builds fresh resolvers and reflects current state.
 */
package app.charging

import device.DeviceInfo
import preferences.PreferencesStore

class DeviceChargeResolver(
    val preferencesStore: PreferencesStore,
    val deviceInfo: DeviceInfo,
) : ChargeResolver {

    override fun getType(): Int = resolve().type

    override fun isSupported() = resolve() != NoCharge

    // First supported of settings, device state and support; kept only if the preference state is supported too.
    fun resolve(): ChargeType {
        val settings = SettingsChargeResolver(preferencesStore)
        val deviceState = DeviceStateChargeResolver(deviceInfo, preferencesStore)
        // Settings wins over device state when both report support; NoCharge is used only when
        // neither does.
        var resolved: ChargeType = if (settings.isSupported()) {
            settings
        } else if (deviceState.isSupported()) {
            deviceState
        } else {
            NoCharge
        }
        val support = SupportChargeResolver(preferencesStore)
        // Falls back to the support resolver only when the choice so far does not report support.
        if (!resolved.isSupported()) {
            resolved = if (support.isSupported()) support else NoCharge
        }
        val preferenceState = PreferenceStateChargeResolver(preferencesStore)
        // The preference state acts as a final gate: if it is unsupported, NoCharge is returned
        // even when a resolver above was chosen.
        return if (resolved.isSupported() && preferenceState.isSupported()) resolved else NoCharge
    }
}
