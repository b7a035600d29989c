package com.`is`.android.views.roadmapv2.timeline

import androidx.compose.runtime.mutableStateMapOf

/**
 * The flags a timeline's rows keep (such as whether a step's intermediate stops are shown), by row
 * position and name, so a row shows them again when it is drawn again.
 */
class TimelineStates {
    private val states = mutableStateMapOf<Pair<Int, String>, Boolean>()

    fun getStateBoolean(position: Int, key: String, default: Boolean): Boolean =
        states[position to key] ?: default

    /** Stores the opposite of [current], the flag's value as the row showed it. */
    fun toggleStateBoolean(position: Int, key: String, current: Boolean) {
        states[position to key] = !current
    }
}
