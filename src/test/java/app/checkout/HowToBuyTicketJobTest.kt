package app.checkout

import android.content.Intent
import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.offer.TalveLix
import app.resources6.StringIds2
import app.sav2.ContactUsSource
import app.ticket.binding.ContactUsUrlBuilder
import app.ticketing.intervals.TicketingPrefs
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import ticketing.firstlaunch.FirstLaunchTicketsFragment

/**
 * The "how to buy" sheet of the offer list (OfferListFragment.onClickHowToBuyTicket) in the started app: its sections,
 * the help card's link to the possible reasons, and, for an external card, the link to buy on the phone, which leads a
 * phone with no ticketing support yet to the first-launch tickets screen, or to the contact page while the support's
 * set-up is under way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HowToBuyTicketJobTest {

    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        try {
            restore()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    private fun idleUntil(activity: MainCalbeRio, condition: () -> Boolean) {
        var tries = 0
        while (!condition() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), condition())
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The address of the last page handed to a browser since the last call. */
    private fun viewed(activity: MainCalbeRio): String? {
        var last: String? = null
        while (true) {
            val started = shadowOf(activity).nextStartedActivity ?: return last
            if (started.action == Intent.ACTION_VIEW) last = started.dataString
        }
    }

    @Test
    fun theOfferListsSheetTellsHowToBuyAndLinksToThePossibleReasons() {
        val activity = AppScreen.launch() as MainCalbeRio
        val navigation = activity.navigationController
        navigation.navigateTo(OfferListFragment.newInstance(productTalveLix = TalveLix.PASS))
        idleUntil(activity) { navigation.currentFragment() is OfferListFragment }

        (navigation.currentFragment() as OfferListFragment).onClickHowToBuyTicket()
        val title = text(app.resources.R.string.how_to_buy_tickets_title)
        idleUntil(activity) { navigation.currentFragment() is HowToBuyTicketFragment && AppScreen.findNode(activity, title) != null }
        // No external card here: the sections for a purchase in the phone.
        assertTrue(AppScreen.findNode(activity, text(app.resources.R.string.how_to_buy_first_section_title)) != null)
        assertTrue(AppScreen.findNode(activity, text(app.resources.R.string.how_to_buy_first_section_title_nfc)) == null)

        viewed(activity)
        assertTrue(AppScreen.click(activity, text(app.resources.R.string.how_to_buy_footer_button)))
        assertEquals(text(StringIds2.possibleReasonsUrl), viewed(activity))
    }

    @Test
    fun forAnExternalCardBuyingOnThePhoneStartsTheFirstLaunchOrTheContactPageWhileTheSetUpRuns() {
        val activity = AppScreen.launch() as MainCalbeRio
        val navigation = activity.navigationController
        val link = text(app.resources.R.string.how_to_buy_second_section_link_nfc)
        fun openSheet() {
            navigation.navigateTo(HowToBuyTicketFragment.newInstance(fromExternalCard = true))
            val section = text(app.resources.R.string.how_to_buy_second_section_title_nfc)
            idleUntil(activity) { AppScreen.findNode(activity, section) != null }
            // The link is in the second section, folded at first.
            assertTrue(AppScreen.click(activity, section))
            idleUntil(activity) { AppScreen.findNode(activity, link) != null }
        }

        openSheet()
        viewed(activity)
        assertTrue(AppScreen.click(activity, link))
        idleUntil(activity) { navigation.currentFragment() is FirstLaunchTicketsFragment }
        assertEquals(null, viewed(activity))

        // The support's set-up was asked for and is not done: the contact page about the passes one may top up.
        TicketingPrefs.setRequestInit(activity)
        openSheet()
        assertTrue(AppScreen.click(activity, link))
        val contact = ContactUsUrlBuilder.buildUrl(activity, ContactUsSource.WHICH_PASS_CAN_TOPPED_ON_PHONE)
        assertTrue(contact, viewed(activity)?.startsWith(contact) == true)
    }
}
