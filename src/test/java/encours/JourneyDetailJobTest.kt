/*
 * Before each test, signs in on the stub server with a mobility account and clears contract 31's
 * subscription cache. The view model is then taken from Koin with a day and a journey reference in
 * its SavedStateHandle. One test waits for the journey and checks its id, its price in cents and
 * that loading has ended. The other asks for a reference absent from the month and checks that
 * loading turns false with no journey.
 */
package encours

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * One journey of the NL contract's month (JourneyDetailViewModel as the ticketing module binds it): the journey the
 * list opened, by its reference in that month, over the SIS client against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class JourneyDetailJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The cache for contract 31 is cleared after sign-in and before any view model is created.
        server.signInWithMobilityAccount("connect-ada").clearSubscriptionCache(31)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theOpenedJourneyIsFetchedFromItsMonth() {
        // Parsed with Locale.US in the default time zone, so the Date is local midnight of that
        // day.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-08")!!
        val viewModel = KoinJavaComponent.getKoin().get<JourneyDetailViewModel> {
            parametersOf(SavedStateHandle(mapOf("currentDate" to day, "reference" to "J-31-6")))
        }

        // If waitFor gives null, !! fails the test.
        val journey = waitFor { viewModel.journeys.value }!!
        assertEquals("J-31-6", journey.id)
        // 2500 cents is 25.00 in the currency's main unit.
        assertEquals(2500, journey.priceInCent)
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun aJourneyMissingFromItsMonthEndsTheLoading() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-08")!!
        val viewModel = KoinJavaComponent.getKoin().get<JourneyDetailViewModel> {
            parametersOf(SavedStateHandle(mapOf("currentDate" to day, "reference" to "J-31-99")))
        }

        // takeIf turns true into null, so the wait ends only once loading is false rather than
        // merely non-null.
        assertEquals(false, waitFor { viewModel.loading.value?.takeIf { !it } })
        // No journey is published for the missing reference.
        assertEquals(null, viewModel.journeys.value)
    }
}
