/*
 * Millisecond timestamp with derived microseconds and whole seconds; equality and hash use ms
 * alone.
 */
package com.google.firebase.sessions

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.Serializable

@Serializable
internal class Time(
    val ms: Long,
    val us: Long = ms * 1000,
    val seconds: Long = ms / 1000,
) {
    /**
     * Elapsed time since the argument: ms 1500 minus 1000 gives 500 ms, negative if the argument
     * is later.
     */
    fun c(time: Time): Duration =
        (ms - time.ms).milliseconds

    override fun equals(other: Any?): Boolean = when (other) {
        is Time -> this.ms == other.ms
        else -> false
    }
    override fun hashCode(): Int = ms.hashCode()
    override fun toString(): String = "Time(ms=$ms)"
}
