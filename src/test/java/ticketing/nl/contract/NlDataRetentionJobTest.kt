/*
 * Runs NlDataRetentionViewModel and WelsaRenFragment against a StubServer started on port 0 with a
 * signed-in account, for contract 31. The first test reads the kept retention and saves the long
 * option. It then opens a second view model to see that the server returns the new choice. The
 * second test hosts the fragment in a shell activity and checks that clicking the other option
 * enables the confirm button and unchecks the first. Timber trees and Koin are reset around each
 * test.
 */
package ticketing.nl.contract

import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.resources3.ResourceIds
import com.app.idfm.maas.ui.services.ServicesScreensJobTest.ShellActivity
import contract.nl.ConsentDuration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * A contract's data retention (NlDataRetentionViewModel as the ticketing module binds it, the screen WelsaRenFragment
 * opens from the contract), over the SIS client against the stub server: the kept choice is shown, a new one is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlDataRetentionJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Removes every planted Timber tree so no logging tree carries over between tests.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * contractId is passed as the string 31, matching the argument WelsaRenFragment.newInstance
     * takes below.
     */
    private fun retentionScreen() = KoinJavaComponent.getKoin()
        .get<NlDataRetentionViewModel> { parametersOf(SavedStateHandle(mapOf("contractId" to "31"))) }

    @Test
    fun theContractsRetentionIsShownAndTheLongOneChosenIsKept() {
        val first = retentionScreen()
        // waitFor polls until the value is non-null; SHORT is the retention the stub server holds
        // for this contract at the start.
        assertEquals(ConsentDuration.SHORT, waitFor { first.retentionOption.value })

        first.updateRetention(longDataRetention = true)
        // false means the save did not fail; while it is still null, waitFor keeps waiting for a
        // result.
        assertEquals(false, waitFor { first.updateFailed.value })

        // A new view model reads the retention again, so LONG here shows that the save reached the
        // server, not only the first view model's state.
        val reopened = retentionScreen()
        assertEquals(ConsentDuration.LONG, waitFor { reopened.retentionOption.value })
    }

    @Test
    fun switchingTheChoiceLeavesItToConfirm() {
        val activity = Robolectric.buildActivity(ShellActivity::class.java).also {
            // The app theme is applied before setup so the fragment's views inflate with its
            // attributes.
            it.get().theme.applyStyle(app.resources4.StyleIds.AppTheme, true)
        }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(activity.containerId, WelsaRenFragment.newInstance("31")).commitNow()
        // The kept choice (SHORT) is shown; the group's listener is on from then.
        assertEquals(true, waitFor { activity.findViewById<RadioButton>(ResourceIds.radioOne).isChecked.takeIf { it } })

        activity.findViewById<RadioButton>(ResourceIds.radioTwo).performClick()
        ShadowLooper.idleMainLooper()
        // After the click, the confirm button is expected to be enabled and radioOne unchecked.
        assertTrue(activity.findViewById<View>(ResourceIds.firstButton).isEnabled)
        assertFalse(activity.findViewById<RadioButton>(ResourceIds.radioOne).isChecked)
    }
}
