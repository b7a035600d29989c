package app.lordavo.transfer

/**
 * The buttons a not-eligible transfer offers: back home, the online service (to manage the
 * contract), or a new remat attempt with the right pass.
 */
enum class EligibilityAction {
    BACK_TO_ROOT,
    GO_TO_SEL,
    MANAGE_CONTRACT,
    REMAT_RETRY_WITH_RIGHT_PASS,
}
