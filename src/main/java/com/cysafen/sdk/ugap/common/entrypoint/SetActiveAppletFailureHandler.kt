package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback

/**
 *
 *  Handle EntryPoint failure
 *
 *
 * @property callback EntryPoint callback
 *
 * @constructor Create [Function1] from [SetAppletCallback]
 */
internal class SetActiveAppletFailureHandler(
    private val callback: SetAppletCallback
) : (Failure) -> Unit {

    /**
     * The incoming failure is ignored; the callback always receives SDK_NOT_INITIALIZED.
     */
    override operator fun invoke(it: Failure) {
        callback.onError(Failure.SDK_NOT_INITIALIZED, Cause.NO_CAUSE)
    }
}
