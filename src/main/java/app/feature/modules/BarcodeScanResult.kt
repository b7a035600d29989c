package app.feature.modules

/**
 * What the barcode scanner returned: how the scan ended ([status]), the scanned text when there is
 * one, and whether the user must confirm the route it names.
 */
data class BarcodeScanResult(
    val status: BarcodeScanStatus,
    val barcode: String?,
    val isConfirmingRouteIsNeeded: Boolean = false
) {
    val type: BarcodeScanStatus
        get() = status

    val value: String?
        get() = barcode

    enum class BarcodeScanStatus {
        QRCODE,
        MISSING_PERMISSION,
        CANCELLED,
        UNKNOWN
    }
}
