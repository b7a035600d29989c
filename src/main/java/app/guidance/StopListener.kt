/*
 * Declares one callback that receives a StopReason.
 */
package app.guidance

interface StopListener {
    fun onStop(
        stopReason: StopReason,
    )
}
