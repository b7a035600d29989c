/*
 * Opens the road map fragment and waits for its result. openRoadMap builds the fragment by
 * reflection from a class name and passes the journey data as arguments. It then suspends in
 * getResultFromFragment under the "roadmap_request" key, and parseResult turns the returned Bundle
 * into a RoadMapResult.
 */
package app.feature.modules

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.extra.AvoidLine
import app.extra.AvoidStop
import app.extra.JourneyRequest
import logging.Logger2
import app.bottombar.getResultFromFragment

object RoadMapLauncher {

    /**
     * On API 33 and above this uses the typed getParcelable. Below that it uses the deprecated
     * untyped call with a safe cast, so a missing key or a value of the wrong type yields null for
     * that field.
     */
    @JvmStatic
    fun parseResult(bundle: Bundle): RoadMapResult = RoadMapResult(
        avoidLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("roadmap_avoid_line_result", AvoidLine::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("roadmap_avoid_line_result") as? AvoidLine
        },
        avoidStop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("roadmap_avoid_stop_result", AvoidStop::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("roadmap_avoid_stop_result") as? AvoidStop
        }
    )

    suspend fun openRoadMap(
        activity: FragmentActivity,
        journeyId: String,
        journeyIndex: Int,
        journeyType: String,
        journeyRequest: JourneyRequest
    ): RoadMapResult? {
        Logger2.log("start road map V2")
        // Reflection needs a public no-argument constructor. Because of the cast, a class that is
        // not a Fragment throws ClassCastException.
        val fragment = FeatureNavigation.loadFragmentClass("com.is.android.views.roadmapcompose.RoadMapFragmentV2")
            .getDeclaredConstructor().newInstance() as Fragment
        // The argument keys are prefixed with the fragment's class name and must match what
        // RoadMapFragmentV2 reads.
        fragment.arguments = bundleOf(
            "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_id" to journeyId,
            "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_index" to journeyIndex,
            "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to journeyType,
            "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_request" to journeyRequest
        )
        // The result is nullable because getResultFromFragment's declared return type allows it.
        return activity.getResultFromFragment(fragment, "roadmap_request", { parseResult(it) })
    }
}
