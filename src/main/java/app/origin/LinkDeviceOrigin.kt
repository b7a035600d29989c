package app.origin

/**
 * The flow that asks for the device to be linked to the account.
 */
enum class LinkDeviceOrigin {
    DEMAT_NA,
    REMAT_NA,
    OTHER,
}
