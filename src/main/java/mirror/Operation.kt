/*
 * One change of an operation type, carrying a node or an id.
 */
package mirror

internal data class Operation(
    val type: OpType,
    val node: MirrorNode?,
    val id: String?
)
