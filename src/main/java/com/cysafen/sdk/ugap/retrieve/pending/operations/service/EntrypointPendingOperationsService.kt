package com.cysafen.sdk.ugap.retrieve.pending.operations.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters

/*
Class   : EntrypointPendingOperationsService
Features: Entry point of UGAP SDK : Retrieve pending operations
*/
object EntrypointPendingOperationsService {
    /*
        Name    : retrievePendingOperations
        Entry   : params                     -> Input parameters
                  callback                   -> Return Callback interface
        Return  : -
        Features: Launch UGAP Pending operations Retrieve flow
    */
    fun retrievePendingOperations(params: RetrievePendingOperationsParameters,
                                  callback: RetrievePendingOperationsCallback) {

        // The network is checked first. If it is unavailable, the callback gets the failure with
        // NO_CAUSE and no SDK state is consulted.
        CheckNetworkAvailable({
            // The SDK state current at the moment the check succeeds decides how the request is
            // handled.
            ContextProvider.sdkStateManager.currentState.retrievePendingOperations(params, callback)
        }, { it ->
            callback.onError(it, Cause.NO_CAUSE)
        })
    }
}
