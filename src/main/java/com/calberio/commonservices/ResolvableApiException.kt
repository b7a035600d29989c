/*
 * ApiException whose status carries a resolution intent; reading resolution throws
 * NullPointerException if the status holds none.
 */
package com.calberio.commonservices

import android.app.PendingIntent
import app.api.status.ApiStatus

class ResolvableApiException(override val status: ApiStatus) : ApiException(status) {

    val resolution: PendingIntent
        get() {
            return status.resolution!!
        }
}
