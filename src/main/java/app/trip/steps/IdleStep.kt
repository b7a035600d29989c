/*
 * Trip step subtype that adds no data or behaviour of its own.
 */
package app.trip.steps

import com.calberio.instantbase.model.trip.results.step.TripResultStep

class IdleStep : TripResultStep()
