package com.`is`.android.billetique.nfc.common.viewmodel

/**
 * Enum representing the state of the Sdk
 */
enum class SDKState(val ready: Boolean) {

    /**
     * If network is not available
     */
    NO_NETWORK(false),

    /**
     * Services available
     */
    AVAILABLE(true),

    /**
     * Services are being initialized
     */
    INITIALIZING(false),

    /**
     * Services are unavailable
     */
    UNAVAILABLE(false)

}
