/*
 * Checks that LinkOpener adds UTM parameters to links whose host has rules in UtmRulesProvider and
 * opens them with a VIEW intent. Other hosts, and parameters already present, are left alone.
 */
package app.core

import analytics.FeedbackManager
import analytics.FeedbackTracker
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utm.UtmRulesProvider

@RunWith(RobolectricTestRunner::class)
class LinkOpenerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * The tracker gets only a feedback manager, backed by its own preferences file; every other
     * dependency is null.
     */
    private fun linkOpener() = LinkOpener(
        FeedbackTracker(
            null, null, null, null, null, null,
            FeedbackManager(context.getSharedPreferences("feedback", Context.MODE_PRIVATE)),
            null,
        ),
        UtmRulesProvider(),
    )

    @Test
    fun aLinkOpensInTheBrowserWithTheUtmParametersOfItsHost() {
        linkOpener().openLink(context, "https://help.transit-app.example/faq")

        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(
            "https://help.transit-app.example/faq?utm_campaign=apps&utm_source=appAndroid",
            intent.dataString
        )
    }

    @Test
    fun parametersAlreadyThereAndOtherHostsAreLeftAsGiven() {
        val opener = linkOpener()
        // Here utm_campaign=mail was already there and stays, and only the missing utm_source is
        // appended after it.
        assertEquals(
            "https://transit-app.example/?utm_campaign=mail&utm_source=appAndroid",
            opener.applyUtmParams("https://transit-app.example/?utm_campaign=mail")
        )
        // A host with no rules comes back unchanged.
        assertEquals("https://other.example/page", opener.applyUtmParams("https://other.example/page"))
    }
}
