/*
 * Exception carrying an API status, which exposes that status's numeric code as statusCode.
 */
package com.calberio.commonservices

import app.api.status.ApiStatus

open class ApiException(open val status: ApiStatus) :
    Exception() {
    val statusCode: Int
        get() = status.statusCode
}
