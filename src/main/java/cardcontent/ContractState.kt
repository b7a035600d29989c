package cardcontent

/**
 * When the card's contents are shown: BEFORE an operation (after a plain read), or AFTER_PENDING
 * once a pending operation has been written. Passed by name under "STATEARGS".
 */
enum class ContractState {
    BEFORE,
    AFTER_PENDING,
}
