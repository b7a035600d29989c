package contract.nl

/**
 * Why a Navigo Liberte contract has its status (suspension, cancellation...).
 */
enum class ContractReason {
    UNPAID,
    INVALID_PAYMENT_MEAN,
    CLIENT_REQUEST,
    SAV_AGENT_DEATH,
    SAV_AGENT_LOST,
    SAV_AGENT_DYSFUNCTION,
    SAV_AGENT_OTHER,
    UNKNOWN
}
