/*
 * Checks the after-sales menus' click handling by binding a UserFlowSource in Koin and recording,
 * in order, which of the click callbacks fire. Signed out, the phone menu's first item calls only
 * the login callback and leaves pendingFlag false. Signed in with NFC switched off in the package
 * manager, the pass menu's first item calls only the NFC callback. The watch menu is checked to
 * load three sections. Every test first waits for its view model's items to fill, since they load
 * asynchronously.
 */
package sav.items

import android.content.pm.PackageManager
import app.config3.MainApplication
import app.userinfo.consent.UserFlowSource
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import nfc.sav.watch.SavWatchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import sav.pass.ui.SavPassHomeViewModel
import sav.ui.phone.SavPhoneViewModel
import server.signedInUser

/**
 * The after-sales menus of the phone, the pass and the watch (their view models as the ticketing module binds them):
 * each shows its support's items, and an item is only taken once its checks pass - signed out, the login is asked
 * first; signed in on a device without NFC, the missing NFC is told and nothing is selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavMenusJobTest {

    @After
    fun tearDown() {
        // Stops Koin so the next test's application can start its own context without this test's
        // definitions.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Polls until done holds or 20 seconds pass, idling the main looper each round; it returns
     * either way, so a timeout shows only as a failed assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun signedOutThePhoneMenuAsksTheLoginBeforeAnItem() {
        // A source whose flow gives null, so the phone menu sees no signed-in user.
        loadKoinModules(module { factory { UserFlowSource { flowOf(null) } } })
        val phone = KoinJavaComponent.getKoin().get<SavPhoneViewModel>()
        waitFor { phone.items.value.isNotEmpty() }
        // The first item of the first non-empty section is clicked.
        val item = phone.items.value.flatten().first()
        val asked = mutableListOf<String>()

        // runBlocking holds the test until the click handling is done, so every callback has fired
        // before the record is checked.
        runBlocking {
            // The six callbacks, in order, each append their own label: login, missing NFC, NFC
            // settings, init, contract and selected.
            phone.handleItemClick(item, { asked += "login" }, { asked += "nfc" }, { asked += "nfc settings" }, { asked += "init" },
                { asked += "contract" }, { asked += "selected" })
        }

        assertEquals(listOf("login"), asked)
        // Stopping at the login also leaves nothing marked pending.
        assertTrue(phone.pendingFlag().value.not())
    }

    @Test
    fun signedInOnADeviceWithoutNfcThePassMenuTellsIt() {
        // Robolectric's package manager now reports no NFC, so the pass menu's NFC check fails
        // once the signed-in check has passed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)
        val user = signedInUser()
        loadKoinModules(module { factory { UserFlowSource { flowOf(user) } } })
        val pass = KoinJavaComponent.getKoin().get<SavPassHomeViewModel>()
        // Sections may hold null lists, so the wait is for any non-empty one and the item is taken
        // from the non-null sections.
        waitFor { pass.sections.value.any { !it.isNullOrEmpty() } }
        val item = pass.sections.value.filterNotNull().flatten().first()
        val asked = mutableListOf<String>()

        runBlocking {
            pass.onItemClicked(item, { asked += "login" }, { asked += "nfc" }, { asked += "nfc settings" }, { asked += "init" },
                { asked += "contract" }, { asked += "selected" })
        }

        assertEquals(listOf("nfc"), asked)
    }

    @Test
    fun theWatchMenuListsItsSections() {
        val watch = KoinJavaComponent.getKoin().get<SavWatchViewModel>()
        waitFor { watch.watchItemsFlow.value.isNotEmpty() }
        // The watch menu is expected to show three sections.
        assertEquals(3, watch.watchItemsFlow.value.size)
    }
}
