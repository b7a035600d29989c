package app.metadata.ext

/**
 * Base type of the metadata extensions.
 */
interface MetadataExtension {
    /**
     * The key identifying the kind of this extension.
     */
    val type: ClassKey
}
