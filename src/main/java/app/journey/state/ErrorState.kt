/*
 * Wraps one ErrorReason, and toString prints it as Error(reason=...).
 */
package app.journey.state

data class ErrorState(
  val reason: ErrorReason,
) {
  override fun toString(): String = "Error(reason=$reason)"
}
