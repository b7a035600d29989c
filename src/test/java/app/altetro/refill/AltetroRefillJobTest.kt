package app.altetro.refill

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The refill help of the after-sales menus (AltetroRefillFragment on the started app's view model): its third
 * question opens on a tap and closes on the next, and its contact link opens the contact form, marked as coming from
 * after a purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AltetroRefillJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theThirdQuestionOpensAndClosesAndTheContactLinkOpensTheForm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            // The app's own theme over it, as ThemedActivity sets it.
            it.get().theme.applyStyle(app.resources4.StyleIds.AppTheme, true)
        }.setup().get()
        val help = AltetroRefillFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, help).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, help.binding.footerBinding.visibility)

        help.binding.labelSeven.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, help.binding.footerBinding.visibility)
        help.binding.labelSeven.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, help.binding.footerBinding.visibility)

        help.binding.labelSix.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("afterbuying", opened.data?.getQueryParameter("source"))
    }
}
