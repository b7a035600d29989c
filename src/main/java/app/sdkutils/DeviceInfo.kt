/*
 * Builds device descriptors: a hashed device identifier, a display model name, and a per-source
 * identifier read from preferences with "N/A" as the default.
 */
package app.sdkutils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

import app.prefs.PreferenceStore
import com.cysafen.sdk.ugap.common.application.ContextProvider

import codec.Hashes

import com.cysafen.sdk.ugap.common.entrypoint.SourceType

import java.util.Locale

object DeviceInfo {
    var chunkSize = 8

    /**
     * Returns "" for null or empty input and changes only the first character, so "pixel 7"
     * becomes "Pixel 7".
     */
    fun capitalize(s: String?): String {

        if (s == null || s.length == 0) {
            return ""
        }

        val firstChar = s[0]

        return if (Character.isUpperCase(firstChar)) {
            s
        } else {
            Character.toUpperCase(firstChar) + s.substring(1)
        }
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // Without an application context or content resolver, no ID can be read, so "" is returned
        // instead of a hash.
        ContextProvider.applicationContext?.contentResolver ?: return ""

        var deviceId: String = Settings.Secure.getString(
            ContextProvider.applicationContext?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The raw ANDROID_ID is never returned; it is repeated twice with a fixed suffix and
        // hashed to MD5 hex.
        return Hashes.md5Hex(deviceId + deviceId + "-5.6.0")
    }

    fun getCalypsoIdFor(sourceType: SourceType): String {
        return PreferenceStore.getStringInDb(sourceType.name, "CALYPSO_ID", "N/A")
    }

    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the brand: for manufacturer "Xiaomi" and model "xiaomi 12" the model
        // alone gives "Xiaomi 12", while "samsung" with "SM-G991B" gives "Samsung SM-G991B".
        return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }
}
