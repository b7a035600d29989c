/*
 * Builds the services layout from a JSON string through NetworkResponseMapper, turns its one
 * card's one action into a fragment navigation, and creates that fragment by reflection inside a
 * shell activity. The test then taps the pass option and looks for the navigation in the log. It
 * reads navigation only through Timber messages, so a planted tree copies every message into a
 * shared list. tearDown removes the tree and stops Koin, so the next test starts with a fresh
 * application graph.
 */
package com.`is`.android.billetique.nfc.ticketing.obbeza

import androidx.fragment.app.Fragment
import app.config3.MainApplication
import app.feed.items2.FragmentNavAction
import app.layout.LayoutItemsResponse
import app.layout2.Rocket
import app.mapping.MspCard
import app.mapping.cardDestination
import com.app.idfm.maas.ui.NetworkResponseMapper
import com.app.idfm.maas.ui.services.ServicesScreensJobTest.ShellActivity
import com.calberio.model.core.data.network.AppNetwork
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber

/**
 * The mobility services' card of the partner sold by pass or by code (its ObbezaFormAction): the card's action opens
 * the purchase screen by its class name, and on that screen the pass choice goes on to the card reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ObbezaPurchaseJobTest {

    /**
     * Written by the planted tree and read at the end. Both sides lock on the list itself, because
     * a log call may come from another thread.
     */
    private val logged = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
        Timber.uprootAll()
    }

    @Test
    fun theCardOpensThePurchaseScreenWhosePassChoiceGoesToTheCardReader() {
        // Removes any tree planted before, so the list holds only what the capture tree below
        // receives.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logged) { logged += message }
            }
        })
        // Keyed by the same id as the card's operatorId in the JSON below, so the mapper can pair
        // the card with this operator.
        val operator = AppNetwork.Operator("OBBEZA", "Obbeza", "https://logo", emptyList(), null, null)
        val layout = NetworkResponseMapper(RuntimeEnvironment.getApplication()).toLayout(
            GsonFactory.createGson().fromJson(
                """{"rocket": {"title": "services", "sections": [{"title": "s1", "cards": [
                    {"title": "c1", "operatorId": "OBBEZA", "actions": [{"type": "ObbezaFormAction"}]}]}]}}""",
                LayoutItemsResponse::class.java,
            ),
            mapOf("OBBEZA" to operator),
        )
        // single() throws unless the mapper made exactly one section holding one card, which is
        // the shape the casts rely on.
        val card = (layout.rocket.sections.single() as Rocket.Section.ComposedSection).cards.single() as MspCard
        // Resolves the ObbezaFormAction for this card. The cast fails the test if the destination
        // is anything other than a fragment navigation.
        val action = card.actions.single().cardDestination(card) as FragmentNavAction

        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        // Creates the screen as the navigation would, through its no-argument constructor, which
        // the fragment must keep.
        val screen = action.fragmentClass.getDeclaredConstructor().newInstance() as Fragment
        assertTrue(screen is ObbezaPurchaseFragment)
        // commitNow attaches the fragment at once. The idle after it runs whatever the fragment
        // posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(activity.containerId, screen).commitNow()
        ShadowLooper.idleMainLooper()

        activity.findViewById<android.view.View>(com.`is`.android.billetique.nfc.R.id.obbeza_purchase_with_pass_card).performClick()
        ShadowLooper.idleMainLooper()
        // The failure message is the whole captured log, so a failing run shows what was navigated
        // to instead.
        synchronized(logged) { assertTrue(logged.toString(), logged.any { it.contains("navigate to fragment CardReaderFragment") }) }
    }
}
