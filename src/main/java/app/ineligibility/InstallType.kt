package app.ineligibility

/** Whether the install screen puts the ticketing support on the phone or updates the one there. */
enum class InstallType {
    INSTALL,
    UPDATE
}
