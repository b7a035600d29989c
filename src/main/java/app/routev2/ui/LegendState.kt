/*
 * Describes a step's schedule load as loading, loaded or failed. Every state carries the route
 * step it belongs to, and only Data holds departures and a real-time flag.
 */
package app.routev2.ui

import kotlinx.collections.immutable.ImmutableList
import app.journey4.JourneyItem.RouteModel.RouteLeg.RouteStep
import transit.schedule.Departure

sealed class LegendState {
    abstract val step: RouteStep

    data class Loading(
        override val step: RouteStep,
    ) : LegendState()

    data class Data(
        override val step: RouteStep,
        val realTime: Boolean,
        val schedules: ImmutableList<Departure>,
    ) : LegendState()

    data class Error(
        override val step: RouteStep,
    ) : LegendState()
}
