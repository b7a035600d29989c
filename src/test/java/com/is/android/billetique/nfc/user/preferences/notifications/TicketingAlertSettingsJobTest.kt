/*
 * Each test gets the delegate from the started application's Koin graph and calls it with the
 * application context. One test switches a category on, then reads that category and a
 * neighbouring one back. The other reads the listed categories with nothing switched. tearDown
 * stops Koin, so each test resolves a fresh delegate.
 */
package com.`is`.android.billetique.nfc.user.preferences.notifications

import android.content.Context
import app.config3.MainApplication
import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory
import com.calberio.feature.interop.ugapeticketing.TicketingPrilaRelDelegate
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The ticketing notification settings: the delegate that the started application binds reads and
 * writes one on/off setting per alert category.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TicketingAlertSettingsJobTest {

    /**
     * Getters rather than stored values, so every access reads the current application and Koin
     * graph after the previous test's stopKoin.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val settings: TicketingPrilaRelDelegate get() = KoinJavaComponent.getKoin().get()

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aSwitchedOnAlertStaysOnForTheNextReader() {
        settings.setPreferenceActive(context, true, TicketingNotificationCategory.TicketCounterLow)

        assertTrue(settings.isPreferenceActive(context, TicketingNotificationCategory.TicketCounterLow))
        // Switching one category leaves the others as they were.
        assertFalse(settings.isPreferenceActive(context, TicketingNotificationCategory.TicketAboutToEnd))
    }

    @Test
    fun untouchedAlertsAreOffExceptTheLastValidation() {
        // Reads true with nothing written, unlike the three categories checked below.
        assertTrue(settings.isPreferenceActive(context, TicketingNotificationCategory.ShowLastValidation))
        // The category name is the failure message, so a failure shows which category was on.
        for (category in listOf(
            TicketingNotificationCategory.TicketAboutToBegin,
            TicketingNotificationCategory.TicketAboutToEnd,
            TicketingNotificationCategory.TicketCounterLow
        )) assertFalse(category.name, settings.isPreferenceActive(context, category))
    }
}
