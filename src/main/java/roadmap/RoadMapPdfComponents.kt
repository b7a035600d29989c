/*
 * Lays out a journey roadmap for a PDF as one full-width column: a departure and arrival header, a
 * journey header, a large spacing, then the timeline. The from and to places come from the journey
 * request. When either is the "my position" place, its label is replaced by the first stop name or
 * by the last step's destination name from the journey state. The attendance interop and network
 * manager are only passed down to the timeline.
 */
package roadmap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import attendance.AttendanceInterop
import ba1.Step
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.extra.JourneyRequest
import app.util.isValidName
import app.layout2.Journey
import kg0.Stop
import transit.schedule.Place
import app.trip.state.JourneyState
import roadmap.pdf.components.DepartureArrivalHeader
import roadmap.pdf.components.RoadMapPdfHeader
import roadmap.pdf.components.RoadMapPdfTimeline
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun RoadMapPdfContent(
    journeyType: Journey.LineType,
    journeyRequest: JourneyRequest?,
    operators: Map<String, AppNetwork.Operator>?,
    journeyState: JourneyState.JourneyContent,
    attendanceInterop: AttendanceInterop,
    appNetworkManager: AppNetworkManager
) {
    // The lambda only runs when the place id is MY_POSITION, so the list scan is skipped for
    // ordinary places.
    val fromPlace = journeyRequest?.from?.poi?.withStepName {
        journeyState.findFirstStopName()
    }
    val toPlace = journeyRequest?.to?.poi?.withStepName {
        journeyState.findLastStepStopName()
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        DepartureArrivalHeader(from = fromPlace, to = toPlace)
        RoadMapPdfHeader(
            journeyType = journeyType,
            operators = operators,
            journey = journeyState.journey
        )
        Spacer(Modifier.height(SpacingTokens.spacingLg.resolveSpacing()))
        RoadMapPdfTimeline(
            journeyState = journeyState,
            attendanceInterop = attendanceInterop,
            appNetworkManager = appNetworkManager
        )
    }
}

fun JourneyState.JourneyContent.findFirstStopName(): String? {
    return items.filterIsInstance<Stop>().firstOrNull()?.stopName
}

fun JourneyState.JourneyContent.findLastStepStopName(): String? {
    // This takes the last Step item and reads its destination stop name. A name that fails
    // isValidName becomes null, which leaves the place unchanged.
    return (items.lastOrNull { it is Step } as? Step)
        ?.step
        ?.toStop
        ?.name
        .takeIf { input ->
            isValidName(input)
        }
}

// Replaces the "my position" label with the name of the matching journey stop, when one is known
fun Place.withStepName(stepName: () -> String?): Place {
    if (this.id != "MY_POSITION") return this

    val name = stepName() ?: return this

    // An empty stop name also keeps the original label.
    return if (name.isNotEmpty()) {
        this.copy(name = name)
    } else {
        this
    }
}
