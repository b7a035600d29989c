/*
 * Trip step for bike parking, holding an optional route leg and an optional secure parking stop.
 */
package app.trip.steps

import android.content.Context
import app.resources6.StringIds2
import app.transit.model.SecureBikeParkingStop
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import journey.RouteLeg

data class BikeParkStep(val bikePark: RouteLeg?, val secureBikePark: SecureBikeParkingStop?) : TripResultStep() {
    /**
     * Shows a fixed string resource rather than a computed distance.
     */
    override fun getDistanceText(context: Context): String = context.getString(StringIds2.Sb)
}
