/*
 * Checks how SavDysValReportViewModel decides to send: with a message filled in, one demand is
 * emitted on demandFlow; without one, nothing is sent and showRequiredField is set. setUp builds
 * the view model through Koin with unconfined dispatchers and starts collecting demandFlow into
 * sent before any test acts. Each test then calls onInputChange and checkAndSendDemand
 * synchronously and reads sent and uiState right away.
 */
package app.sav

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.di30.SingleDependencyViewModelFactory
import app.form.validation.FormInputId
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Reporting a faulty validator: the form is sent only with a message, and a blank message flags the
 * required field instead.
 */
@RunWith(RobolectricTestRunner::class)
class SavDysValReportViewModelTest {

    private lateinit var viewModel: SavDysValReportViewModel
    /**
     * Each emitted demand is Unit, so only the size of this list is checked.
     */
    private val sent = mutableListOf<Unit>()

    @Before
    fun setUp() {
        // Unconfined runs coroutines in the calling thread until they first suspend, so each
        // emission has landed in sent by the time the call returns.
        val unconfined = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        // The view model comes from the program's Koin factory for it.
        val koin = startKoin {
            modules(module {
                single { unconfined }
                factory<ViewModel> { params -> SingleDependencyViewModelFactory().invoke(this, params) }
            })
        }.koin
        viewModel = koin.get<ViewModel>() as SavDysValReportViewModel
        // UNDISPATCHED starts the collector before launch returns, so it is subscribed before any
        // test calls checkAndSendDemand.
        GlobalScope.launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            viewModel.demandFlow.collect { sent += it }
        }
    }

    @After
    fun tearDown() {
        // Koin is started again in every setUp, and startKoin fails while a previous instance is
        // still running.
        stopKoin()
    }

    @Test
    fun aReportWithAMessageIsSent() {
        viewModel.onInputChange(FormInputId.SAV_STATION_LINE, "Châtelet, line 4")
        viewModel.onInputChange(FormInputId.SAV_EQUIPMENT_NUMBER, "V-1234")
        viewModel.onInputChange(FormInputId.SAV_DATE_TIME, "2024-03-01T08:30:00Z")
        viewModel.onInputChange(FormInputId.SAV_MESSAGE, "The validator refused my pass")

        viewModel.checkAndSendDemand()

        assertEquals(1, sent.size)
        val form = viewModel.uiState.value
        assertEquals("Châtelet, line 4", form.stationLine)
        assertEquals("V-1234", form.equipmentNumber)
        // The test only checks that the date field is set, not what value it holds.
        assertNotNull(form.dateTime)
        assertFalse(form.showRequiredField)
    }

    @Test
    fun aBlankMessageFlagsTheFieldAndSendsNothing() {
        viewModel.onInputChange(FormInputId.SAV_STATION_LINE, "Nation")
        viewModel.checkAndSendDemand()
        assertTrue(sent.isEmpty())
        assertTrue(viewModel.uiState.value.showRequiredField)

        // A message of only spaces still counts as blank, so the flag stays on.
        viewModel.onInputChange(FormInputId.SAV_MESSAGE, "   ")
        assertTrue(viewModel.uiState.value.showRequiredField)
        viewModel.onInputChange(FormInputId.SAV_MESSAGE, "Broken screen")
        assertFalse(viewModel.uiState.value.showRequiredField)
    }

    @Test
    fun inputsOfOtherFormsLeaveTheReportUnchanged() {
        val before = viewModel.uiState.value
        // Feeds "x" to every input id outside the four report fields; uiState must stay equal to
        // its earlier value.
        FormInputId.values()
            .filter { it !in setOf(FormInputId.SAV_STATION_LINE, FormInputId.SAV_EQUIPMENT_NUMBER, FormInputId.SAV_DATE_TIME, FormInputId.SAV_MESSAGE) }
            .forEach { viewModel.onInputChange(it, "x") }
        assertEquals(before, viewModel.uiState.value)
    }
}
