/*
 * Closed set of eligibility states, so a when over them needs no else branch.
 */
package app.widget.contracts

sealed interface EligibilityState {
    data object Loading : EligibilityState
    data object EligibleDemat : EligibilityState
    data object OnlyEligibleRce : EligibilityState
    data object Ineligible : EligibilityState
}
