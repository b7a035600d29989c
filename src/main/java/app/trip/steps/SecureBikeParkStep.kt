/*
 * Trip step that wraps one secure bike-parking stop, and that stop is required.
 */
package app.trip.steps

import app.transit.model.SecureBikeParkingStop
import com.calberio.instantbase.model.trip.results.step.TripResultStep

data class SecureBikeParkStep(val bikePark: SecureBikeParkingStop) : TripResultStep()
