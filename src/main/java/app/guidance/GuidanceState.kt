/*
 * Models a guidance state as none, loading or error, with no payload.
 */
package app.guidance

sealed interface GuidanceState {
    data object None : GuidanceState
    data object Loading : GuidanceState
    data object Error : GuidanceState
}
