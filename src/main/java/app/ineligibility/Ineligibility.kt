/*
 * Wraps the isEcEligible flag as one variant of InstallState2.
 */
package app.ineligibility

data class Ineligibility(
    val isEcEligible: Boolean
): InstallState2
