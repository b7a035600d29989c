/*
 * Holds configuration values in one process-wide map keyed by ConfigName, with typed readers for
 * string, boolean and integer values. The configuration service fills the map from the remote
 * response. While the map is empty, configuration still has to be fetched.
 */
package com.cysafen.sdk.ugap.configure.model

import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException

/**
 * Object to store configuration values and return them
 * NB : get and getInteger throw a MissingConfigurationFieldException if the field is missing
 *
 * @see MissingConfigurationFieldException
 */
object Config {

    enum class ConfigName {
        BASE_URL,
        FCM_API_KEY,
        FCM_APP_ID,
        FCM_SENDER_ID,
        MELRODEX_PREPROD,
        AOM_WORKER_DELAY_ON,
        PROXY_API_KEY,
        SERVICE_NFC_ID,
        CERTIFICATE_SIGNATURE_SHA,
        ceb
    }

    var configMap = HashMap<ConfigName, String>()

    @Throws(MissingConfigurationFieldException::class)
    fun get(name: ConfigName): String {
        return if (configMap.containsKey(name)) {
            configMap[name]!!
        } else {
            // Two names have fallbacks when absent: CERTIFICATE_SIGNATURE_SHA yields an empty
            // string and ceb yields a fixed string. Any other missing name throws.
            when (name) {
                ConfigName.CERTIFICATE_SIGNATURE_SHA -> {
                    ""
                }
                ConfigName.ceb -> "10TW-ViaAltetro00001"

                else -> {
                    throw MissingConfigurationFieldException()
                }
            }
        }
    }

    fun getBoolean(name: ConfigName): Boolean {
        return if (configMap.containsKey(name)) {
            // Kotlin's toBoolean is true only for "true" in any letter case, so a stored "yes" or
            // "1" reads as false.
            configMap[name].toBoolean()
        } else {
            false
        }
    }

    @Throws(MissingConfigurationFieldException::class)
    fun getInteger(name: ConfigName): Int {
        if (!configMap.containsKey(name)) {
            throw MissingConfigurationFieldException()
        }
        // toInt throws NumberFormatException when the stored text is not a whole number, for
        // example "5s".
        return configMap[name]!!.toInt()
    }

    fun shouldAskForConfiguration(): Boolean {
        return configMap.isEmpty()
    }
}
