/*
 * Defines two side effects: user fetch failure and target navigation.
 */
package app.model2

sealed interface SideEffect {
    data object FailedToFetchUser : SideEffect
    data object NavigateToTarget : SideEffect
}
