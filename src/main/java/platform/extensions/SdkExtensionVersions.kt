/*
 * Reports the device's SDK extension version, returning 0 on API levels where no query is made.
 */
package platform.extensions

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline

object SdkExtensionVersions {

    /**
     * API 33 and above query extension id 1000000; lower levels return 0.
     */
    fun getDefaultExtensionVersion(): Int {
        return if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CurrentExtensionHolder.getVersion()
        } else {
            0
        }
    }

    /**
     * Only API 31 and 32 query the S extension version; all other levels yield 0.
     */
    fun getLegacyExtensionVersion(): Int {
        // 32 is S_V2
        return if (SDK_INT == Build.VERSION_CODES.S || SDK_INT == 32) {
            Extension31Holder.getVersion()
        } else {
            0
        }
    }

    /**
     * Each SdkExtensions call lives in its own holder object, marked DoNotInline so it is not
     * inlined into callers.
     */
    private object Extension31Holder {
        @DoNotInline
        fun getVersion() = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
    }

    private object CurrentExtensionHolder {
        @DoNotInline
        fun getVersion() = SdkExtensions.getExtensionVersion(1000000)
    }
}
