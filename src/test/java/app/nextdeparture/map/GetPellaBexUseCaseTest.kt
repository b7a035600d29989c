/*
 * Calls GetPellaBexUseCase with a gateway that records the PellaBexRequest it is handed and always
 * fails. Each test reads which request variant the use case built from the stop point, stop area,
 * destination and direction. The failed result is checked only in the case where no request may be
 * made.
 */
package app.nextdeparture.map

import app.departures2.PellaBexItem
import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest
import transit.schedule.GroupedTimeSchedule

class GetPellaBexUseCaseTest {

    /**
     * request stays null unless fetchPellaBex is called. Both methods fail with "offline", so no
     * test needs real data.
     */
    private class RecordingGateway : PellaBexGateway {
        var request: PellaBexRequest? = null

        override suspend fun fetchPellaBex(request: PellaBexRequest): Result<PellaBexItem> {
            this.request = request
            return Result.createFailure(IllegalStateException("offline"))
        }

        override suspend fun fetchStopAreaWithModes(
            stopAreaId: String,
            modes: List<TransportMode>
        ): Result<List<GroupedTimeSchedule>> = Result.createFailure(IllegalStateException("offline"))
    }

    private fun requestFor(
        stopPointId: String?,
        stopAreaId: String?,
        toStopAreaId: String?,
        direction: String?
    ): Pair<PellaBexRequest?, Result<PellaBexItem>> {
        val gateway = RecordingGateway()
        val result = runBlocking {
            // The use case is invoked directly with line "line:1" and the test's four optional
            // arguments.
            GetPellaBexUseCase(gateway)("line:1", stopPointId, stopAreaId, toStopAreaId, direction)
        }
        return gateway.request to result
    }

    @Test
    fun stopPointWinsOverStopAreaAndDefaultsToOutward() {
        val (request, _) = requestFor("sp:1", "sa:1", "sa:2", null)
        // A stop point "sp:1" takes precedence over both stop areas, and a null direction becomes
        // "OUTWARD".
        assertEquals(PellaBexRequest.StopPointWithDirection("line:1", "sp:1", "OUTWARD"), request)
    }

    @Test
    fun stopAreaAloneAsksForTheLineAtThatStop() {
        // An empty destination is treated like a missing one, so the request is a StopAreaWithLine
        // with a null direction.
        val (request, _) = requestFor(null, "sa:1", "", null)
        assertEquals(PellaBexRequest.StopAreaWithLine("line:1", "sa:1", null), request)
    }

    @Test
    fun stopAreaWithDestinationAsksFromTo() {
        val (request, _) = requestFor(null, "sa:1", "sa:2", "RETURN")
        assertEquals(PellaBexRequest.FromTo("line:1", "sa:1", "sa:2", "RETURN"), request)
    }

    @Test
    fun directionWithoutDestinationFailsWithoutCallingTheServer() {
        // A direction of "RETURN" with no destination yields an Error wrapping
        // NotImplementedError, and the gateway is never reached.
        val (request, result) = requestFor(null, "sa:1", null, "RETURN")
        assertNull(request)
        assertTrue(result is Result.Error)
        assertTrue((result as Result.Error).exception is NotImplementedError)
    }
}
