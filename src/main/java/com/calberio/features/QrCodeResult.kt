/*
 * Pairs a scan outcome type with a nullable value and handwritten flag.
 */
package com.calberio.features

class QrCodeResult(
    val type: Type,
    val value: String?,
    val isHandwritten: Boolean = false,
) {
    enum class Type {
        QRCODE, MISSING_PERMISSION, UNKNOWN, CANCELLED
    }
}
