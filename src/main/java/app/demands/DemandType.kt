package app.demands

/**
 * The kind of an after-sales demand, read from its category code (see parseDemandType).
 */
enum class DemandType {
    INSTALL,
    LOST,
    DYSVAL_EMPTY,
    DYSVAL_RMB_OK,
    DYSVAL_RMB_KO,
    CHGT_INSTALL_KO,
    RMB_EMPTY,
    RMB_OK,
    RMB_KO,
    REQUEST_RECEIPE,
    OTHER_BILLETIQUE,
    SECOND_REQUEST,
    UPDATE_PERSONAL_INFO,
    RGPD_RIGHT_REQUESTED,
    REMOVE_ACCOUNT,
    DISPUTE_TRIP,
    DISPUTE_BILL,
    REGULARIZATION_PAYMENT,
    OTHER_NL,
    PB_PERSONAL_SPACE,
    REQUEST_ABOUT_APP,
    OTHER_DEMAND
}
