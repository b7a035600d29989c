/*
 * Checks that `SwitchListBinding` inflates the switch list layout and that its fields hold the
 * views with the expected ids. The title view must sit directly inside the content layout.
 */
package app.ui.settings

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The operator settings' switch list: its binding inflates switch_list and finds the views by the
 * ids of app.res.LayoutIds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwitchListBindingTest {

    /**
     * A Material theme is needed for the layout's Material widgets to inflate.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    @Test
    fun inflateFindsTheTitleTheSwitchAndTheList() {
        // Inflated detached from its throwaway parent.
        val binding = SwitchListBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)

        assertEquals(R.id.titleView, binding.titleView.id)
        assertEquals(R.id.switchView, binding.switchView.id)
        assertEquals(R.id.recyclerView, binding.recyclerView.id)
        // The title's direct parent is the content layout, not some deeper container.
        assertSame(binding.contentLayout, binding.titleView.parent)
    }
}
