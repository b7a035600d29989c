/*
 * Three link states for a device, including not yet initialised.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class DeviceLinkState {
    NOT_INIT, NOT_LINKED, LINKED
}
