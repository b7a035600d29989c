/*
 * One mirrored element: identity, type, classes, style text, content and parent link.
 */
package mirror

internal data class MirrorNode(
    val id: String,
    val type: String,
    val classes: List<String>,
    val style: String,
    val text: String?,
    val src: String?,
    val parentId: String?,
    val domId: String?
)
