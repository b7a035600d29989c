/*
 * Operating system of a device, which selects its label, icon and actions.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class OsType {
    Android, Iphone
}
