/*
 * Shows a one-page onboarding inside the app theme, and when the user finishes it, records a flag
 * in the injected preferences before navigating back.
 */
package app.lorvilin.ui

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.core.content.edit
import app.resources.ids.DrawableIds
import app.resources.ids.TextIds
import app.theme2.AppTheme
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import onboarding2.OnBoardingItem
import onboarding2.OnBoardingScreen
import org.koin.android.ext.android.inject

internal class MyLorviLinOnboardingFragment : ComposeFragment() {

    /**
     * Resolved lazily through Koin, so the lookup happens on first access, which is when
     * onboarding finishes.
     */
    private val preferences by inject<SharedPreferences>()

    /**
     * Holds a single page, which is handed to OnBoardingScreen as its items.
     */
    private val steps: ImmutableList<OnBoardingItem> = persistentListOf(
        OnBoardingItem(
            DrawableIds.myLorviLinOnboardingImage,
            TextIds.myLorviLinOnboardingTitle,
            TextIds.myLorviLinOnboardingDescription
        )
    )

    @Composable
    override fun SetContent() {
        AppTheme {
            OnBoardingScreen(
                items = steps,
                onFinish = { markOnboardingShown() }
            )
        }
    }

    override fun onBackPressed(): Boolean = false

    /**
     * Marks the onboarding as "shown" in the preferences, and leaves this screen
     */
    private fun markOnboardingShown() {
        preferences.edit {
            // Only ever set to true here. The KTX edit defaults to apply, so the write is
            // asynchronous.
            putBoolean("shown_my_co2_balance_onboarding", true)
        }

        // Runs after the edit is queued.
        findNavController().navigateBack()
    }
}
