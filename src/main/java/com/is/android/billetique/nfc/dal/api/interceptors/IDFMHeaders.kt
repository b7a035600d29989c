/*
 * Names of the custom HTTP headers that the IDFM interceptors add to outgoing requests or look for
 * on responses.
 */
package com.`is`.android.billetique.nfc.dal.api.interceptors

object IDFMHeaders {
    const val TOKEN_KEY = "X-IDFM-Identification"
    const val APP_KEY = "X-IDFM-ApplicationId"
    const val DEVICE_ID_KEY = "X-IDFM-DeviceId"
    const val API_KEY = "X-IDFM-ApiKey"
    const val DEVICE_NAME_KEY = "X-IDFM-DeviceName"
    const val OS_NAME_KEY = "X-IDFM-OsName"
    const val OS_VERSION_KEY = "X-IDFM-OsVersion"
    const val REGISTRATION_KEY = "X-IDFM-RegistrationId"
    const val SUPPORT_TARGET = "X-IDFM-Target"

    /**
     * Header that the retrying interceptor puts on a resent request; a 500 response that carries
     * it is returned without another retry.
     */
    const val RETRY_KEY_CRASH = "X-IDFM-Retry-After-Crash"
    const val RETRY_KEY_TOKEN = "X-IDFM-Retry-New-Token"
}
