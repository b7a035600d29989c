/*
 * Shows a three-page onboarding screen in Compose. When the user finishes, it stores a boolean
 * preference flag and navigates back. Pages are a fixed persistent list passed to
 * OnBoardingScreen, along with colours built in OnBoardingContent. SetContent wraps everything in
 * appTheme, so the themed colour lookups resolve.
 */
package pelnedex.ui

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.content.edit
import app.bottombar.NavigationController
import app.design.color.resolveColor
import app.dallanor.NlpColors
import app.resources.icons.IconIds
import app.resources.icons.StringIds
import app.theme.appTheme
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.collections.immutable.PersistentList
import onboarding2.OnBoardingDefaults
import onboarding2.OnBoardingItem
import onboarding2.OnBoardingScreen
import org.koin.android.ext.android.inject
import kotlinx.collections.immutable.persistentListOf

internal class NlpOnBoardingFragment : ComposeFragment() {
    private val preferences: SharedPreferences by inject()
    /**
     * Pages appear in list order: the second icon, then the third, then the first, each with its
     * numbered title and text.
     */
    private val onBoardingPages: PersistentList<OnBoardingItem> = persistentListOf(
        OnBoardingItem(
            IconIds.iconSecond,
            StringIds.onBoardingTitle1,
            StringIds.onBoardingText1
        ),
        OnBoardingItem(
            IconIds.iconThird,
            StringIds.onBoardingTitle2,
            StringIds.onBoardingText2
        ),
        OnBoardingItem(
            IconIds.iconFirst,
            StringIds.onBoardingTitle3,
            StringIds.onBoardingText3
        ),
    )

    /**
     * Returns false for every back press.
     */
    override fun onBackPressed(): Boolean = false

    @Composable
    private fun OnBoardingContent() {
        // The indicator uses the resolved aiHighlight colour, and the background is white at 50%
        // alpha.
        val colors = OnBoardingDefaults.colors(
            indicatorColor = resolveColor(
                NlpColors.aiHighlight
            ),
            backgroundColor = Color.White
                .copy(alpha = 0.5f)
        )
        OnBoardingScreen(
            onBoardingPages,
            colors = colors,
            onComplete = { completeOnBoarding() }
        )
    }

    private fun completeOnBoarding() {
        // The core-ktx edit block applies the change without committing synchronously, so the
        // write may still be pending when navigation happens.
        preferences.edit {
            putBoolean("shown_nlp_itinerary_onboarding", true)
        }
        // Leaves the onboarding screen only after the flag has been queued for saving.
        NavigationController.navigateBack(findNavController())
    }

    @Composable override fun SetContent() = appTheme {
        OnBoardingContent()
    }

}
