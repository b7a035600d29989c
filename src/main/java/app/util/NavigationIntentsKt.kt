/*
 * Builds a system chooser for directions between two coordinates: Google Maps is the chooser's
 * main target, HERE is always offered as an extra, and Waze is added first when driving. Each
 * intent is pinned to one app's package, so a missing app simply does not appear.
 */
package app.util

import android.content.Intent
import android.net.Uri

fun createNavigationChooser(
    title: String,
    fromLat: Double,
    fromLng: Double,
    toLat: Double,
    toLng: Double,
    mode: TravelMode = TravelMode.DRIVING
): Intent {
    val intents = ArrayList<Intent>()

    val modeName = when(mode) {
        TravelMode.DRIVING -> "driving"
        TravelMode.WALKING -> "walking"
        TravelMode.BICYCLING -> "bicycling"
    }

    if (mode == TravelMode.DRIVING) {
        // Waze only for driving
        val wazeIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://waze.com/ul?ll=$toLat,$toLng&navigate=yes")
        ).apply {
            `package` = "com.waze"
        }
        intents.add(wazeIntent)
    }

    // trimMargin strips the '|' prefixes and replace drops the line breaks, giving one URL; dirflg
    // takes the mode's first letter, so 'bicycling' gives 'b'.
    val googleUrl = """
                        |http://maps.google.com/maps?
                        |saddr=$fromLat,$fromLng
                        |&daddr=$toLat,$toLng
                        |&mode=$modeName
                        |&dirflg=${modeName.first()}
        """.trimMargin().replace("\n", "")

    val googleIntent = Intent(Intent.ACTION_VIEW, Uri.parse(googleUrl)).apply {
        `package` = "com.google.android.apps.maps"
    }

    // HERE's m parameter uses the same first letter: d, w or b.
    val hereUrl = "https://share.here.com/r/$fromLat,$fromLng/$toLat,$toLng?m=${modeName.first()}"
    val hereIntent = Intent(Intent.ACTION_VIEW, Uri.parse(hereUrl)).apply {
        `package` = "com.here.app.maps"
    }
    intents.add(hereIntent)

    val chooser = Intent.createChooser(googleIntent, title)
    // EXTRA_INITIAL_INTENTS places Waze (driving only) and HERE ahead of the Google Maps choice.
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())

    return chooser
}
