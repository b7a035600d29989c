package share

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.journey5.Journey
import core.R as CoreR
import java.text.DateFormat

/**
 * Shares the road map's journey with the apps that take text, through the system chooser: where it
 * starts and ends, and when it leaves.
 */
@Suppress("UNUSED_PARAMETER")
class JourneyShareHelper(context: Context) {

    fun shareJourney(fragment: Fragment, journey: Journey, context: Context) {
        val from = journey.startPosition?.name
        val to = journey.arrivalPosition?.name
        val departure = journey.realStartDate?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
        val text = listOfNotNull(listOfNotNull(from, to).joinToString(" → "), departure)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        fragment.startActivity(Intent.createChooser(intent, context.getString(CoreR.string.shareChooserTitle)))
    }
}
