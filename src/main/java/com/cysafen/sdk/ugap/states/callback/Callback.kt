package com.cysafen.sdk.ugap.states.callback

import com.cysafen.sdk.ugap.states.model.Error
import com.cysafen.sdk.ugap.states.model.Result

/**
 * Interface that defines callback methods.
 */
interface Callback {

    /**
     * This method is invoked when a callback's process begins.
     */
    fun onStarted()

    /**
     * This method is invoked when a callback's process ends.
     */
    fun onEnded()

    /**
     * This method is invoked when a result is available.
     *
     * @param callback The collection of result.
     */
    fun onResult(callback: MutableCollection<Result>)

    /**
     * This method is invoked when an error occurs.
     *
     * @param error The error that occurred.
     */
    fun onError(error: Error)

    /**
     * This method is invoked when a timeout occurs.
     */
    fun onTimeout()
}
