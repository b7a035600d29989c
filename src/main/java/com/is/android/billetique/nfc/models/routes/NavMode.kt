/*
 * Two navigation modes, NAVIGATE and REPLACE, with no data beyond the constant name.
 */
package com.`is`.android.billetique.nfc.models.routes

enum class NavMode {
    NAVIGATE,
    REPLACE
}
