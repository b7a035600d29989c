/*
 * Three kinds of media support a device item can report.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class DeviceMediaSupport {
    SIM, SECURED_ELEMENT, MY_TICKETING_ALTETRO_APP
}
