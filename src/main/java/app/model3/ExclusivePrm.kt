package app.model3

/**
 * Whether a line search keeps only the lines fully accessible to riders with reduced mobility.
 * Sent as the "exclusivePrm" query value through toString().
 */
enum class ExclusivePrm {
    TRUE,
    FALSE;

    override fun toString(): String = name.lowercase()
}
