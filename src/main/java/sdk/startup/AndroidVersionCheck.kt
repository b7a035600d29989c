/*
 * Compares the device API level with stored minimum and maximum SDK bounds and calls success or
 * error from its constructor. A bound of zero or less means that side is unbounded.
 */
package sdk.startup

import android.os.Build

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.get.aom.data.model.AndroidReqs

import app.prefs.PreferenceStore

class AndroidVersionCheck(success: () -> Unit, error: (EntryPoint) -> Unit) {

    init {
        try {
            val reqs = PreferenceStore.getObject("ANDROID_REQS", AndroidReqs::class.java)

            // For example, min 24 and max 0 on API 23 reports an incompatible version, while API
            // 33 passes because a max of 0 sets no upper limit.
            if(reqs.min_sdk_version > 0) {
                if (Build.VERSION.SDK_INT < reqs.min_sdk_version) error(EntryPoint.INCOMPATIBLE_ANDROID_VERSION)
                else if(reqs.max_sdk_version > 0 && Build.VERSION.SDK_INT > reqs.max_sdk_version){
                    error(EntryPoint.INCOMPATIBLE_ANDROID_VERSION)
                } else success()
            } else if(reqs.max_sdk_version > 0){
                if (Build.VERSION.SDK_INT > reqs.max_sdk_version) error(EntryPoint.INCOMPATIBLE_ANDROID_VERSION)
                else success()
            } else success()
        } catch (exception: Exception){
            success()
        }
    }
}
