/*
 * Inflates the light home layout through its generated view binding under a Material Components
 * theme, then checks where the binding's views sit and the error that bind reports on a root
 * lacking them.
 */
package com.app.idfm.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The light home screen's layout and the binding its bottom-sheet callbacks read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeLightFragmentBindingTest {

    /**
     * Wrapping the application context in a Material Components theme gives the inflated views the
     * theme attributes they resolve.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    @Test
    fun theBindingHoldsTheSheetHandleInsideTheSheetAndTheSearchBarContainer() {
        // attachToParent is false, so the FrameLayout only supplies layout parameters and
        // binding.root is the layout's own root.
        val binding = HomeLightFragmentBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        assertSame(binding.homeBottomSheet, binding.bottomSheetHandle.parent)
        assertSame(binding.root, binding.searchBarContainer.parent)
        assertSame(binding.root, binding.rootView)
    }

    @Test
    fun bindingARootWithoutTheHandleNamesItAsMissing() {
        // An empty FrameLayout holds none of the binding's views, so bind fails with a
        // NullPointerException whose message carries the full resource name of bottomSheetHandle.
        val error = runCatching { HomeLightFragmentBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        assertEquals(
            "Missing required view with ID: " + context.resources.getResourceName(com.app.idfm.R.id.bottomSheetHandle),
            error!!.message
        )
    }
}
