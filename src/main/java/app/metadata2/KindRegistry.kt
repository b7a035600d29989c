package app.metadata2

import names.FqName

/**
 * Registry that maps fully-qualified class names to [Kind] descriptors via namespace
 * prefixes and numeric arity suffixes.
 *
 * A KindRegistry is constructed with a list of known [Kind] instances. It resolves a
 * package name and a class name into a Kind and its arity.
 */
class KindRegistry(val kinds: List<Kind>) {

    /**
     * Result of resolving a type string: the matched Kind and the parsed arity.
     */
    data class KindWithArity(val kind: Kind, val arity: Int)

    // Pre-built index: package fq name -> list of kinds in that package.
    val kindsByPackage: Map<FqName, List<Kind>> =
        kinds.groupBy { it.packageFqName }

    /**
     * Find a Kind by its package and class name. Returns the matching Kind, or null.
     */
    fun findKind(packageFqName: FqName, className: String): Kind? {
        return findKindWithArity(packageFqName, className)?.kind
    }

    /**
     * Find a Kind by its package and class name and return both the Kind and the arity.
     *
     * Algorithm:
     * 1. Look up all kinds registered in the given package.
     * 2. For each kind, check if className starts with the kind's class name prefix.
     * 3. If so, extract the remaining suffix and parse it as an integer.
     * 4. If parsing succeeds, return the match with the arity.
     */
    fun findKindWithArity(packageFqName: FqName, className: String): KindWithArity? {
        // Unknown packages return null without scanning any kind.
        val kindsInPackage = kindsByPackage[packageFqName] ?: return null
        // Kinds are tried in constructor list order, since groupBy keeps it; the first whose
        // suffix parses wins.
        for (kind in kindsInPackage) {
            if (className.startsWith(kind.classNamePrefix)) {
                val suffix = className.substring(kind.classNamePrefix.length)
                val arity = parseArity(suffix)
                // A non-numeric suffix does not end the search; a later kind in the package may
                // still match.
                if (arity != null) {
                    return KindWithArity(kind, arity)
                }
            }
        }
        return null
    }

    /**
     * Parse a suffix string as an arity.
     * Returns null if the suffix is empty or contains non-numeric characters.
     */
    fun parseArity(suffix: String): Int? {
        // A bare prefix with no digits is not a match.
        if (suffix.isEmpty()) return null
        var result = 0
        for (ch in suffix) {
            // Chars below '0' give a negative value and chars above '9' exceed 9; both are
            // rejected.
            val digit = ch - '0'
            if (digit !in 0..9) return null
            // E.g. "23": 0*10+2 = 2, then 2*10+3 = 23. Leading zeros are accepted, so "007" gives
            // 7.
            result = result * 10 + digit
        }
        return result
    }

    companion object {
        /**
         * Default instance with the four built-in kinds.
         */
        @JvmStatic
        val defaultInstance: KindRegistry = KindRegistry(listOf(
            Kind.Function,
            Kind.SuspendFunction,
            Kind.KFunction,
            Kind.KSuspendFunction,
        ))
    }
}
