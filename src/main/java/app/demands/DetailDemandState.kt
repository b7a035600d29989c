/*
 * Holds the detail screen's loading and error flags and the loaded demand, which are unset by
 * default.
 */
package app.demands

import app.demands.ui.Demand

data class DetailDemandState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val demand: Demand? = null
)
