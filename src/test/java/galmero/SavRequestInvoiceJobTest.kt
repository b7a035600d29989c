package galmero

import android.view.View
import app.config3.MainApplication
import com.app.idfm.maas.ui.services.ServicesScreensJobTest.ShellActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber

/**
 * The proof-of-purchase request of the after-sales menus (SavRequestInvoiceFragment on the started app's view model):
 * the screen shows its explanation block, and its header opens the purchase history to pick the purchase from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavRequestInvoiceJobTest {

    private val logged = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
        Timber.uprootAll()
    }

    @Test
    fun theExplanationIsShownAndTheHeaderOpensThePurchaseHistory() {
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logged) { logged += message }
            }
        })
        val activity = Robolectric.buildActivity(ShellActivity::class.java).also {
            it.get().theme.applyStyle(app.resources4.StyleIds.AppTheme, true)
        }.setup().get()
        val screen = SavRequestInvoiceFragment.newInstance(isPass = true)
        activity.supportFragmentManager.beginTransaction().add(activity.containerId, screen).commitNow()
        ShadowLooper.idleMainLooper()
        // The explanation block (the info block bound on layout_one) carries the purchase proof's texts.
        val block = activity.findViewById<View>(app.resources3.ResourceIds.layout_one)
        assertTrue(block.isShown)
        assertEquals(
            activity.getString(billetique.R.string.sav_invoice_info_text),
            block.findViewById<android.widget.TextView>(app.resources3.ResourceIds.body_text).text.toString(),
        )

        activity.findViewById<View>(app.resources3.ResourceIds.header_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(logged.toString(), synchronized(logged) { logged.any { it.contains("navigate to fragment PurchaseHistoryFragment2") } })
    }
}
