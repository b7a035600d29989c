/*
 * Holds two charge resolvers that share one preferences store, each built lazily on first access.
 */
package app.charging

import device.DeviceInfo
import preferences.PreferencesStore

class ChargeResolvers(
    val preferencesStore: PreferencesStore,
    val deviceInfo: DeviceInfo,
) {
    val deviceResolver = lazy { DeviceChargeResolver(preferencesStore, deviceInfo) }
    val preferenceResolver = lazy { PreferenceChargeResolver(preferencesStore) }
}
