/*
 * Reads device facts for the SDK: an MD5 hash derived from the Android ID, a display name built
 * from the Build manufacturer and model, and the Calypso ID stored per source type.
 */
package com.cysafen.sdk.ugap.common.util

import android.os.Build
import android.provider.Settings
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.md5
import java.util.Locale

internal object DeviceUtils {
    private var TAC_SIZE = 8

    fun getAndroidID(): String {
        // Without a context or content resolver, returns "" rather than a hash.
        if (ContextProvider.applicationContext?.contentResolver == null) return ""
        val androidID: String = Settings.Secure.getString(
            ContextProvider.applicationContext?.contentResolver, Settings.Secure.ANDROID_ID
        )

        // The ID is written twice, then a fixed suffix is appended, before hashing.
        return ("$androidID$androidID-5.3.5").md5()
    }

    fun getDeviceIdentifier(): String {
        val manufacturer = Build.MANUFACTURER
        var model = Build.MODEL
        // A case-insensitive prefix test keeps the brand from appearing twice: manufacturer "acme"
        // with model "Acme X1" gives "Acme X1", and with model "X1" it also gives "Acme X1".
        if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            return capitalize(model)
        } else {
            return capitalize(manufacturer) + " " + model
        }
    }

    private fun capitalize(s: String?): String {
        if (s.isNullOrEmpty())
            return ""
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    fun getCalypsoId(sourceType: SourceType): String {
        return DbManager.getString(sourceType.name, DbKey.CALYPSO_ID.name, "N/A")
    }
}
