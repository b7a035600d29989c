/*
 * Two pop modes, PARENT and TOP, with no data beyond the constant name.
 */
package com.`is`.android.billetique.nfc.models.routes

enum class PopMode {
    PARENT, TOP
}
