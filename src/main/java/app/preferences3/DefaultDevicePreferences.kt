/*
 * Holds a Context, the app dispatchers and the device keys: an FCM token, a device id and two
 * debug flags.
 */
package app.preferences3

import android.content.Context
import app.core.util.AppDispatchers
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class DefaultDevicePreferences(
    private val context: Context,
    private val dispatchers: AppDispatchers
) : DevicePreferences {
    companion object {
        private val fcmTokenKey = stringPreferencesKey("fcmToken")
        private val deviceIdKey = stringPreferencesKey("deviceId")
        /**
         * A missing boolean entry reads as null, not false, from Preferences.
         */
        private val isDebugTrackedEventsKey = booleanPreferencesKey("isDebugTrackedEvents")
        private val isDebugGuidanceEnabledKey = booleanPreferencesKey("isDebugGuidanceEnabled")
    }
}
