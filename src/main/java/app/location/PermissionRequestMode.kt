package app.location

/** How a location permission request treats the rationale the system asks to show. */
enum class PermissionRequestMode {
    DEFAULT,
    DO_NOT_SHOW_RATIONALE,
    ASK_PERMISSION,
}
