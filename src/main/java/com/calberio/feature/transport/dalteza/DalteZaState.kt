/*
 * Immutable state holding loading and error flags, destinations, an optional selection and a
 * refresh interval.
 */
package com.calberio.feature.transport.dalteza

data class DalteZaState(
        val refreshTimerInMillis : Int? = null,
        val loading: Boolean = false,
        val error: Boolean = false,
        val destinations : List<String> = emptyList(),
        val selectedDestination: String? = null
)
