package ui.semantics

/**
 * Merges a parent value and a child value of a semantics property.
 */
typealias MergePolicy<T> = (parentValue: T?, childValue: T) -> T?

/**
 * Represents a semantics property.
 */
class SemanticsPropertyKey<T : Any>(
    /**
     * The name of the property.
     */
    val name: String,
    /**
     * The merge policy for this semantics property.
     *
     * @see MergePolicy
     */
    val mergePolicy: MergePolicy<T>,
)
