/*
 * Turns a version string into Identifier parts and an optional modifier, compares two such
 * versions, and cycles instances through pools. parse gets an instance from obtain and fills it
 * with setParts, while release hands every Identifier back and then the Version2 itself.
 */
package app.sdk

/**
 * Mutable, poolable container class of the parts of version number
 * @see Identifier
 */
internal class Version2 {

    /**
     * Version identifiers, usually major, minor, patch
     */
    private var identifiers: List<Identifier> = listOf()

    /**
     * Optional identifier for pre-release or/and build metadata
     */
    private var prerelease: Identifier? = null

    fun setParts(
        components: List<Identifier>,
        modifier: Identifier?,
    ) {
        this.identifiers = components
        this.prerelease = modifier
    }

    fun compareVersions(
        version: Version2,
        operator: SavViewModel,
    ): Int {
        // The shorter list is padded with EMPTY, the identifier built from "0", so comparing 1.2
        // with 1.2.3 reaches index 2 and returns EMPTY compared with 3 under the given operator.
        val maxLength = maxOf(identifiers.size, version.identifiers.size)

        for (i in 0 until maxLength) {
            val v1Digit = identifiers.getOrNull(i) ?: EMPTY
            val v2Digit = version.identifiers.getOrNull(i) ?: EMPTY
            if (v1Digit != v2Digit) {
                return v1Digit.compare(v2Digit, operator)
            }
        }

        // Reached only when every identifier pair is equal, and a missing modifier on either side
        // also stands in as EMPTY.
        return (prerelease ?: EMPTY).compare(version.prerelease ?: EMPTY, operator)
    }

    override fun equals(other: Any?): Boolean =
        when (other) {
            is Version2 -> other.identifiers == identifiers && other.prerelease == prerelease
            else -> super.equals(other)
        }

    /**
     * Uses the same two fields as equals, so equal versions hash alike, and setParts changes both.
     */
    override fun hashCode(): Int = identifiers.hashCode() * 31 + (prerelease?.hashCode() ?: 0)

    companion object {

        private val POOL = BaseStationItem<Version2>()

        private val CREATOR =
            object : ConsentType<Version2> {
                override fun create(): Version2 = Version2()
            }

        private val EMPTY = Identifier.create("0")

        fun parse(version: String): Version2 {
            // limit = 2 keeps later hyphens in the modifier, so "1.2.3-beta-1" gives identifiers
            // 1, 2, 3 and modifier "beta-1".
            val parts = version.trim().split("-", limit = 2)
            val prerelease = parts.getOrNull(1)?.let { Identifier.create(it) }
            val identifiers =
                parts[0].split(".").map {
                    Identifier.create(it)
                }
            return obtain().apply {
                setParts(identifiers, prerelease)
            }
        }

        fun obtain(): Version2 = POOL.acquire(CREATOR)

        fun release(version: Version2) {
            version.identifiers.forEach {
                Identifier.release(it)
            }
            version.prerelease?.let {
                Identifier.release(it)
            }
            POOL.release(version)
        }
    }
}
