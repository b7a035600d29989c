/*
 * Outcome used when the SDK is already initialised; it only logs.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger

internal object SdkAlreadyInit : () -> Unit {
    override fun invoke() {
        UGAPLogger.info("SDK already init")
    }
}
