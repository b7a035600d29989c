/*
 * Pairs an operator id with whether that operator is enabled.
 */
package map.options

data class MapOperatorOptions(
    val operatorId: String, val enabled: Boolean
)
