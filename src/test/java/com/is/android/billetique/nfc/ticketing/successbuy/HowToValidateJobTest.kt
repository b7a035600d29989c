/*
 * Starts the app with a card SDK that runs against a local stub server, switches to the ticketing
 * tab and waits for the home's SDK and secure element states to settle. It then reports an
 * initialised HCE card through the watch companion session and follows the useful links sheet to
 * the guide. The sheet is a Compose dialog in its own window, so sheetNodes walks its semantics
 * tree directly, and the link is clicked by invoking its OnClick action. The restore hook from
 * setUp runs in tearDown before Koin stops.
 */
package com.`is`.android.billetique.nfc.ticketing.successbuy

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.companion.WatchCompanionSession
import app.config3.AppScreen
import app.config3.MainApplication
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import com.`is`.android.billetique.nfc.common.extensions.setHasShownOnboarding
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.mobility.state.LoadState
import app.ticketing.state.NorreTroStates
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import server.StubServer
import server.bindCardSdkThatTheAppStarts
import server.pointKoinComposeAtThisApp

/**
 * The validation guide (HowToValidateFragment) on the started app: on a phone whose HCE card is initialised, the
 * ticketing home's useful links offer "validate with your phone", and that link opens the guide's HCE pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HowToValidateJobTest {

    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        // Marks the onboarding as seen, so the launch lands on the tabs and not on the onboarding.
        RuntimeEnvironment.getApplication().setHasShownOnboarding()
    }

    @After
    fun tearDown() {
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The Compose nodes of the dialog [sheet] shows (its own window). */
    private fun sheetNodes(sheet: DialogFragment): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        // requireDialog throws if the sheet has no dialog. Each ViewRootForTest under its decor
        // view is a Compose root. The unmerged tree keeps every text node apart, so a text search
        // finds the link's own node.
        AppScreen.views(sheet.requireDialog().window!!.decorView).filterIsInstance<ViewRootForTest>()
            .forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Polls for up to 20 seconds, idling the main looper each round so posted results land. On
     * timeout it returns without failing, and the next cast or assertion reports the problem.
     */
    private fun waitWhile(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun onAPhoneWithAnHceCardTheUsefulLinksOpenTheValidationGuide() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(0)
        try {
            bindCardSdkThatTheAppStarts(app, server)
            val activity = AppScreen.launch() as MainCalbeRio
            activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "TICKETING_IDFM" })
            val home = activity.navigationController.currentFragment() as NorreTroFragment
            // Both waits finish before the supported types are set below, so the HCE status is
            // reported after the home's own loading.
            waitWhile { home.sdkViewModel.stateFlow.value == LoadState.INITIALIZING }
            waitWhile { home.viewModel.uiState.value.seState == NorreTroStates.SeState.Loading }
            // The phone's HCE card is initialised, as the card SDK reports it.
            KoinJavaComponent.getKoin().get<WatchCompanionSession>().setSupportedTypes(
                listOf(SupportStatus(SupportType.HCE, InitState.INITIALIZED_HCE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)),
            )
            openTheGuideFromTheUsefulLinks(activity)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the stub server running.
            server.stop()
        }
    }

    private fun openTheGuideFromTheUsefulLinks(activity: MainCalbeRio) {
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Useful links"))
        // Recurses into child fragment managers to find dialogs shown by nested fragments. The
        // last one found is taken as the sheet just opened.
        fun dialogs(fm: androidx.fragment.app.FragmentManager): List<DialogFragment> =
            fm.fragments.filterIsInstance<DialogFragment>() + fm.fragments.flatMap { dialogs(it.childFragmentManager) }
        val sheet = dialogs(activity.supportFragmentManager).last()
        var link = sheetNodes(sheet).firstOrNull { AppScreen.nodeText(it)?.contains("Validate with your phone") == true }
        // If the link is missing, the failure message lists the text of every node in the sheet.
        assertNotNull(sheetNodes(sheet).joinToString { AppScreen.nodeText(it).orEmpty() }, link)
        // The text node may not be clickable itself, so this climbs to the nearest parent that
        // carries an OnClick action.
        while (link != null && link.config.getOrNull(SemanticsActions.OnClick) == null) link = link.parent
        link!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()

        // The guide counts as open only when it is the current fragment and its title text is on
        // screen.
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is HowToValidateFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, activity.getString(app.resources3.StringIds.validationGuideTitle)))
    }
}
