package com.`is`.android.views.base

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.config3.MainApplication
import app.util.bundleOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The in-app web page as the personal info screen opens it (its e-mail or password page, with HAS_REQUEST): the page
 * loads the address it is given, and leaving it hands the caller its "HAS_REQUEST" result, on which the caller asks
 * for a new sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BaseContentWebViewJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun thePageLoadsItsAddressAndLeavingItReportsBackToTheCaller() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val results = mutableListOf<Bundle>()
        activity.supportFragmentManager.setFragmentResultListener("HAS_REQUEST", activity) { _, result -> results += result }
        val page = BaseContentWebViewFragment().apply {
            arguments = bundleOf("INTENT_HTML" to "https://account.example.org/email", "HAS_REQUEST" to true)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val webView = (page.requireView() as ViewGroup).getChildAt(0) as WebView
        assertEquals("https://account.example.org/email", shadowOf(webView).lastLoadedUrl)
        assertTrue(results.isEmpty())

        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
        assertEquals(1, results.size)
    }
}
