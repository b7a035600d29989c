/*
 * Three states: loading, unknown, or data carrying a contract flag.
 */
package roadmap.footers

sealed interface Co2State {
    data object Loading : Co2State
    data class Data(val hasContract: Boolean) : Co2State
    data object Unknown : Co2State
}
