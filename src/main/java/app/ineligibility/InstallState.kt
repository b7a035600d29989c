/*
 * Closed set of two install states, each one a singleton object.
 */
package app.ineligibility

sealed interface InstallState {
    object InstallStateOne : InstallState
    object InstallStateTwo : InstallState
}
