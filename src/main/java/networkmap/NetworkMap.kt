package networkmap

/**
 * A group of network plans (maps of the network) the server lists under one [source] key, with
 * the network's [name] and [code].
 */
data class NetworkMap(
    val source: Source,
    val name: String?,
    val code: Int?,
    val plans: List<Plan>,
) {

    /**
     * One downloadable plan file. [localFilename] is the name the file is saved under once its
     * content hash is known.
     */
    data class Plan(
        val link: String,
        val label: String,
        val timestamp: Long?,
        val sizeInMb: Double?,
        val localFilename: String? = null,
    )

    /** The key the server files a group of plans under; stored and shown by its [value]. */
    data class Source(val value: String) {

        override fun toString(): String = value

        companion object {
            @JvmField
            val UNKNOWN = Source("UNKNOWN")

            /** Fails on a blank key, which names no group. */
            fun fromValue(value: String): Source {
                require(value.isNotBlank()) { "A plan source needs a key" }
                return Source(value)
            }
        }
    }
}
