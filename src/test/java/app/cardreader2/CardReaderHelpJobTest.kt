/*
 * Starts the app as ClosedAddressApplication, points Koin's compose lookups at it and binds the
 * card SDK, then opens CardReaderFragment directly for READ_CONTENT. A tap on the subtitle must
 * land on CardReaderHelperFragment, whose binding is read for its three texts and six pictures.
 */
package app.cardreader2

import android.widget.ImageView
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderHelperFragment
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.bindCardSdk
import server.pointKoinComposeAtThisApp

/**
 * The card reader's help: its subtitle button opens the help page, which shows how to hold the card (the phone's back
 * and top, each with its card and reading zone) over its hints.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class CardReaderHelpJobTest {

    /**
     * Set at the start of the test and called in tearDown to undo pointKoinComposeAtThisApp.
     */
    private lateinit var restore: () -> Unit

    @After
    fun tearDown() {
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theSubtitleOpensTheHelpWithItsPicturesAndHints() {
        restore = pointKoinComposeAtThisApp()
        // A phone with NFC on, as the card reader asks.
        bindCardSdk(RuntimeEnvironment.getApplication())
        val activity = AppScreen.launch() as MainCalbeRio
        // The reader is opened directly, without passing through the ticketing home.
        activity.navigationController.navigateTo(CardReaderFragment.newInstance(action = RefillOrigin.READ_CONTENT))
        AppScreen.idle()

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Card reader subtitle"))
        // Idling after the tap lets the navigation to the help page complete before the current
        // fragment is read.
        AppScreen.idle()

        val help = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), help is CardReaderHelperFragment)
        val binding = (help as CardReaderHelperFragment).binding
        // The texts are compared in order: the first hint, the second hint, then the header.
        assertEquals(listOf("Card reader waiting keep card", "Card reading failed help", "Card reading hint title"),
            listOf(binding.helpHit1, binding.helpHit2, binding.homeHeader).map { it.text.toString() })
        val pictures = with(binding) {
            listOf(cardReaderBack.cardExample, cardReaderBack.cardImage, cardReaderBack.imageContainer,
                cardReaderTop.cardExample, cardReaderTop.cardImage, cardReaderTop.imageContainer)
        }
        // A picture must have a drawable and a laid-out size above zero, so it actually shows
        // rather than only being set.
        assertTrue(pictures.all { picture: ImageView -> picture.drawable != null && picture.width > 0 && picture.height > 0 })
    }
}
