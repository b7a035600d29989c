/*
 * Screen states: still loading, or loaded with or without validations.
 */
package sav.choice

sealed interface ChoiceState {

    data object Loading : ChoiceState
    data object Empty : ChoiceState
    data object NotEmpty : ChoiceState
}
