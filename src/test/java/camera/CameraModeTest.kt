/*
 * Tests two parts of walking guidance that need no map view. The first is the camera mode state
 * machine: applying a map action to a mode returns the next mode, and the calls are chained so one
 * test walks several transitions. The second is the current-step lookup on GuidanceData, together
 * with MappedFlow, which turns each guidance UI state into the step list it carries.
 */
package camera

import app.guidance.GuidanceUiState
import app.guidance.MappedFlow
import app.guidance2.GuidanceData
import app.guidance2.GuidanceWalkingStep
import app.guidance2.LineDirection
import app.map.constants.MapConstants
import com.calberio.emy.core.model.geo.LatLng
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date
import kotlin.time.Duration.Companion.seconds

/** Walking guidance's map rules: the camera modes the map buttons switch between, and the current step. */
class CameraModeTest {

    @Test
    fun renderingButtonTogglesFollowingButLeavesFree3DFree() {
        // From following in 2D, switching rendering keeps following and moves to 3D, and switching
        // again returns to 2D.
        val followed = CameraMode.FollowingUser2DMode.next(MapAction.SwitchRenderTypeAction)
        assertEquals(CameraMode.FollowingUser3DMode, followed)
        assertEquals(CameraMode.FollowingUser2DMode, followed.next(MapAction.SwitchRenderTypeAction))
        // moving the map frees the camera in the same rendering, and switching from free 3D stays free
        val free3D = followed.next(MapAction.MovingMapAction)
        assertEquals(CameraMode.Free3DMode, free3D)
        assertEquals(CameraMode.Free2DMode, free3D.next(MapAction.SwitchRenderTypeAction))
        // Locate me leaves free mode and resumes following in the 3D rendering the camera was in.
        assertEquals(CameraMode.FollowingUser3DMode, free3D.next(MapAction.LocateMeAction))
        // the centred journey shows its own button and no rotation button
        assertEquals(MapConstants.CENTER_JOURNEY_OPTION, CameraMode.CenterJourneyMode.getOptionSelector()(options()))
        assertNull(CameraMode.CenterJourneyMode.secondaryOption)
        // For the centred journey, cameraUpdateFor gives no update even though the user's location
        // and the camera target coincide.
        assertNull(CameraMode.CenterJourneyMode.cameraUpdateFor(
            cameraPosition = com.google.android.gms.maps.model.CameraPosition(
                com.google.android.gms.maps.model.LatLng(48.85, 2.35), 17f, 0f, 0f),
            userLocation = LatLng(48.85, 2.35),
            journeyMapPadding = 10, zoomLevel2D = 17f, zoomLevel3D = 17.2f,
        ))
    }

    @Test
    fun currentStepIsTheIndexedStepAndNoneOutsideTheSteps() = runBlocking {
        val steps = listOf(step("Go ahead", LineDirection.FORWARD), step("Turn left", LineDirection.LEFT))
        // currentlyAtStep indexes into steps: 1 gives the second step. An index of 2 is past the
        // end and null means no index; both give null instead of throwing.
        assertEquals("Turn left", data(steps, 1).currentStep?.message)
        assertNull(data(steps, 2).currentStep)
        assertNull(data(steps, null).currentStep)
        // the steps flow gives the steps of loaded guidance only
        val emitted = MappedFlow(flowOf(GuidanceUiState.Loading, GuidanceUiState.Data(data(steps, 0)), GuidanceUiState.Error)).toList()
        assertEquals(listOf(null, steps, null), emitted)
    }

    /**
     * Only the option selector reads these. The painter and padding lambdas return nothing because
     * nothing is drawn.
     */
    private fun options() = app.guidance2.GuidanceOptions(
        lowAccuracyCircleOptions = app.guidance2.GuidanceCircleOptions(
            androidx.compose.ui.graphics.Color.Blue, androidx.compose.ui.graphics.Color.Blue),
        arrowMarkerOptions = app.guidance2.GuidanceMarkerOptions(iconRes = MapConstants.arrowMarkerIcon, size = 50, zIndex = 3.5f),
        baseMarkerOptions = app.guidance2.GuidanceMarkerOptions(iconRes = MapConstants.baseMarkerIcon, size = 50, zIndex = 3f),
        centerJourneyIcon = MapConstants.centerJourneyIcon,
        stepDirectionPainter = { null },
        stepDirectionPadding = { androidx.compose.foundation.layout.PaddingValues() },
        currentInstructionBackground = null,
    )

    private fun step(message: String, direction: LineDirection) =
        GuidanceWalkingStep(40, 30.seconds, LatLng(48.85, 2.35), direction, message)

    /**
     * Places, totals and arrival are fixed; only the steps and the step index vary between calls.
     */
    private fun data(steps: List<GuidanceWalkingStep>, at: Int?) = GuidanceData(
        journeyId = "j1", from = LatLng(48.85, 2.35), to = LatLng(48.86, 2.36), arrivalName = "Châtelet",
        totalDuration = 60.seconds, totalDistance = 80, arrivalDateTime = Date(0), shape = emptyList(),
        currentlyAtStep = at, steps = steps, isLastMultimodalStep = true,
    )
}
