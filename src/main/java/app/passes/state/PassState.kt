/*
 * Lists the five states a pass can be in as singleton objects.
 */
package app.passes.state

sealed interface PassState {
    object PassUnknown : PassState
    object PassUpcoming : PassState
    object PassActive : PassState
    object PassExpired : PassState
    object PassUnavailable : PassState
}
