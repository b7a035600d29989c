package com.cysafen.sdk.ugap.secure.channel.service

/**
 * Holds one fixed instance ID string known at compile time.
 */
object FirebaseInstanceIdService {
    const val instanceID:String = "[UGAP_SDK_SERVICE_ONLY]"
}
