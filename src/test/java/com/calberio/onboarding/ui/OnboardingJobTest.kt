/*
 * Checks onboarding through the Koin graph the started application builds. StartupFlow first
 * offers OnBoardingFragment, the view model gives three pages, a bare ComponentActivity composes
 * the screen from them, and saving a date ends the first launch. These steps share one test and
 * run in this order because saving the date changes what StartupFlow returns afterwards.
 */
package com.calberio.onboarding.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.config3.MainApplication
import app.feature.modules.OnBoardingFeature
import app.main.StartupFlow
import app.onboarding.OnboardingViewModel
import kotlinx.coroutines.runBlocking
import onboarding2.OnBoardingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import theme.AppTheme

/**
 * The app's onboarding: the start flow (app.main.appModule's StartupFlow) opens it on the first launch, its view
 * model gives the pages from the resources, and finishing it stores the show date and ends the first launch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OnboardingJobTest {

    @After
    fun stop() {
        // Koin is stopped after each test so the next test's application can start it again.
        stopKoin()
    }

    /**
     * Read on each use; resolves the string ids of the pages.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Walks the view tree from the decor view to every ViewRootForTest, the roots hosting
     * compositions, then through every unmerged semantics node under each, joining each node's
     * Text values into one string.
     */
    private fun texts(activity: ComponentActivity): List<String> {
        fun find(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return find(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    }

    @Test
    fun theFirstLaunchShowsTheOnboardingUntilItIsFinished() = runBlocking {
        val koin = KoinJavaComponent.getKoin()
        val startupFlow = koin.get<StartupFlow>()
        // On a first launch StartupFlow offers the onboarding fragment.
        assertTrue(startupFlow.getOnboardingFragment() is OnBoardingFragment)

        val viewModel = koin.get<OnboardingViewModel>()
        val pages = viewModel.getOnboardingPages(context)
        assertEquals(
            listOf("Onboarding title page 1", "Onboarding title page 2", "Onboarding title page 3"),
            pages.map { context.getString(it.title) },
        )
        // Every page needs an image and a description resource; 0 is never a valid resource id.
        assertTrue(pages.all { it.image != 0 && it.description != 0 })

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The screen is composed from the view model's pages, inside AppTheme, with
        // LocalInspectionMode set to true.
        activity.setContent {
            CompositionLocalProvider(LocalInspectionMode provides true) { AppTheme { OnBoardingScreen(items = pages) } }
        }
        // Runs pending main-looper work so the first composition is done before its texts are
        // read.
        ShadowLooper.idleMainLooper()
        assertTrue(texts(activity).contains("Onboarding title page 1"))

        // Saving the date is what marks the onboarding as finished.
        viewModel.saveOnboardingDate(OnBoardingFeature.buildArgs("2026-12-01"))
        val prefs = koin.get<SharedPreferences>()
        assertEquals("2026-12-01", prefs.getString("shown_onboarding_date", null))
        assertFalse(prefs.getBoolean("is_first_launch", true))
        // With the first launch over, StartupFlow offers no onboarding fragment.
        assertNull(startupFlow.getOnboardingFragment())
    }
}
