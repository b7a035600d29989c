// Stand-in for the Unleash proxy client SDK's polling modes (io.getunleash.polling), which no
// registry serves here. It only records the interval the app asks for.
package io.getunleash.polling

sealed class PollingMode

data class AutoPollingMode(val pollRateDurationSeconds: Long) : PollingMode()

object PollingModes {
    @JvmStatic
    fun autoPoll(intervalSeconds: Long): PollingMode = AutoPollingMode(intervalSeconds)
}
