/*
 * Treats the SDK as initialized only when stored PRODUCTS data exists, calling error with
 * SDK_NOT_INITIALIZED or success during construction.
 */
package com.cysafen.sdk.ugap.common.flow.step

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class CheckSdkInitFileExists( success : () -> Unit, error : (Failure) -> Unit) {
    init {
        // Only presence of the key is checked; its stored content is not read or validated.
        if (!DbManager.isPresent(DbKey.PRODUCTS.name)) {
            UGAPLogger.info("sdk not initialized")
            error(Failure.SDK_NOT_INITIALIZED)
        } else {
            success()
        }
    }
}
