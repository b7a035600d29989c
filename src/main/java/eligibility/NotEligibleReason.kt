package eligibility

/**
 * Why a transfer cannot start yet: an operation of the previous attempt is still pending.
 */
sealed interface NotEligibleReason {
    data object DeactivationPending : NotEligibleReason
    data object TransferPending : NotEligibleReason
    data object LoadPending : NotEligibleReason
}
