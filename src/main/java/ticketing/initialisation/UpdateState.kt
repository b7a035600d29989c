/*
 * Refresh progress: Loading until the result, then Done or Error.
 */
package ticketing.initialisation

internal sealed interface UpdateState {
    data object Loading : UpdateState
    data object Done : UpdateState
    data object Error : UpdateState
}
