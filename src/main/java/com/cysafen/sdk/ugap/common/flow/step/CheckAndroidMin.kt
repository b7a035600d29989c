/*
 * Checks the device API level against bounds read from storage, calling one callback synchronously
 * during construction.
 */
package com.cysafen.sdk.ugap.common.flow.step

import android.os.Build
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.get.aom.data.model.AndroidReqs

class CheckAndroidMin(success: () -> Unit, error: (Failure) -> Unit) {

    init {
        try{
            val androidReqs = DbManager.getObject(DbKey.ANDROID_REQS.name, AndroidReqs::class.java)

            // A bound of zero or less means no limit; for example, min 23 on API 21 fails, while
            // min 0 and max 0 always pass.
            if ((androidReqs.min_sdk_version > 0) && (Build.VERSION.SDK_INT) < androidReqs.min_sdk_version) {
                error(Failure.INCOMPATIBLE_ANDROID_VERSION)
            } else if ((androidReqs.max_sdk_version > 0) && (Build.VERSION.SDK_INT) > androidReqs.max_sdk_version) {
                error(Failure.INCOMPATIBLE_ANDROID_VERSION)
            } else {
                success()
            }
        } catch(e: Exception){
            // Any failure reading the bounds, such as a missing entry, lets the check pass.
            success()
        }




    }

}
