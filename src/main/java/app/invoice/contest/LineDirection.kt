package app.invoice.contest

/**
 * The reasons a bill can be contested for, offered in this order on the contest screen.
 */
enum class LineDirection {
    TRAJETS,
    MONTANT_GLOBAL,
    PRELEVEMENTS
}
