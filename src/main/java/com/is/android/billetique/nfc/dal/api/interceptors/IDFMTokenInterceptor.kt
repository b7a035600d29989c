/*
 * Retries a request once when the server answers 500, resending it with the crash-retry header set
 * to 1. A 500 response that already carries that header is returned as is, and any other status
 * passes through unchanged.
 */
package com.`is`.android.billetique.nfc.dal.api.interceptors

import com.calberio.repository.core.util.safeProceed

import okhttp3.Interceptor
import okhttp3.Response

class IDFMTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.safeProceed(chain.request())
        if (response.code == 500) {
            if (response.header(IDFMHeaders.RETRY_KEY_CRASH) != null) {
                return response
            }
            // The failed response is closed before the resend so its body is released.
            response.close()
            val updatedRequest = response.request.newBuilder()
            updatedRequest.addHeader(IDFMHeaders.RETRY_KEY_CRASH, "1")
            response = chain.safeProceed(updatedRequest.build())
            return response
        }
        return response
    }
}
