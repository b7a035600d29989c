package app.card.model

/**
 * What the device is linked to the account for; the link-device screen is opened with it and
 * resumes the matching flow once the device is linked.
 */
enum class NodeModifier {
    OTHER,
    INIT_INSTALL,
    PURCHASE,
    MY_PASSES,
    MANAGE_MY_TICKETS,
    DEMAT_NA,
    REMAT_NA,
    RESTORE_PASSE,
}
