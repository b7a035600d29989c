package com.`is`.android.billetique.nfc.dal.api

/**
 * Retrofit @Tag value: a request tagged REGISTRATION_ID gets the device's registration id header
 * from IDFMHeadersInjector.
 */
enum class RegistrationIdTag {
    REGISTRATION_ID
}
