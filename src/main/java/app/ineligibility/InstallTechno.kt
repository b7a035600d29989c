package app.ineligibility

/** The secure element a ticketing install puts the card on: the embedded one or card emulation. */
enum class InstallTechno {
    ESE,
    HCE
}
