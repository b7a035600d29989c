package com.melrodex.nfclib

import com.melrodex.nfclib.response.MelrodexError
import com.melrodex.nfclib.response.ServiceNfcInstanceResult

/**
 * Builds a Callback from one function, which gets the instance status on success and a result
 * holding only the error on failure.
 */
fun Callback(onResult: (ServiceNfcInstanceResult) -> Unit): Callback<ServiceNfcInstanceResult> =
    object : Callback<ServiceNfcInstanceResult>() {
        override fun onSuccess(result: ServiceNfcInstanceResult) = onResult(result)

        override fun onFailure(melrodexError: MelrodexError) = onResult(ServiceNfcInstanceResult(null, melrodexError))
    }
