package com.app.idfm.feature.myspace.elements.languageaccessibility.ui

import androidx.preference.PreferenceManager
import app.config3.MainApplication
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
 * The personal space's language and accessibility screen model, as the started app's Koin builds it
 * (mySpaceModule, with the tag manager it tracks through): the accessibility switch is kept in the
 * preferences and read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LanguageAndAccessibilityJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theAccessibilitySwitchIsStoredAndReadBack() {
        val viewModel = KoinJavaComponent.getKoin().get<LanguageAndAccessibilityViewModel>()
        assertFalse(viewModel.accessibilityEnabled.value)

        viewModel.changeAccessibility(true)

        assertTrue(viewModel.accessibilityEnabled.value)
        assertTrue(
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("pref_display_all_accessibilities", false)
        )
    }
}
