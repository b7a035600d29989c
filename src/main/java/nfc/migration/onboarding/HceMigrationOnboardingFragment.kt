/*
 * Shows a three-page onboarding in the action-surface colours before the HCE migration and
 * confirms with the user when they try to skip it. One remembered flag controls
 * MigrationAbandonDialog: skipping sets it, and each dialog callback clears it before acting.
 * Finishing the onboarding and choosing migrate in the dialog both end in onMigrateClick, while
 * the dialog's later action navigates back.
 */
package nfc.migration.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.calberio.design.compose.ui.ComposeFragment
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import kotlinx.collections.immutable.persistentListOf
import onboarding2.OnBoardingDefaults
import onboarding2.OnBoardingItem
import onboarding2.OnBoardingScreen
import app.welbetia.MigrationFlow
import app.welbetia.WelbeTiaFlowFragment
import app.design.theme.ContentColors
import app.design.theme.SurfaceColors
import app.design.theme.resolveColor

class HceMigrationOnboardingFragment : ComposeFragment() {

    @Composable
    override fun SetContent() {
        val primaryColor = resolveColor(SurfaceColors.surfaceActionSolid)
        val contentColor = resolveColor(ContentColors.contentPrimaryInverse)
        // Kept with remember, not rememberSaveable, so it survives recomposition but resets to
        // false when the composition is recreated, for example after a configuration change.
        var isDialogShown by remember { mutableStateOf(false) }
        // Built once when this composable enters composition and reused on every recomposition.
        val items = remember { createOnboardingItems() }
        val colors = OnBoardingDefaults.colors(
            backgroundColor = primaryColor,
            foregroundColor = contentColor,
            dotInActiveColor = contentColor.copy(alpha = 0.5f),
            dotActiveColor = contentColor
        )
        // Unlike items, the config is rebuilt on every recomposition.
        val config = createOnboardingConfig()
        OnBoardingScreen(
            items = items,
            colors = colors,
            parameters = config,
            onFinish = ::onMigrateClick,
            onSkip = { isDialogShown = true }
        )

        // Skipping the onboarding asks the user to confirm leaving the migration.
        if (isDialogShown) {
            MigrationAbandonDialog(
                onMigrateClick = {
                    isDialogShown = false
                    onMigrateClick()
                },
                onLaterClick = {
                    isDialogShown = false
                    findNavController().navigateBack()
                },
                onDismissRequest = { isDialogShown = false }
            )
        }
    }

    /**
     * Pages are listed in display order, and only the third passes an explicit fourth argument,
     * false.
     */
    private fun createOnboardingItems() = persistentListOf(
        OnBoardingItem(
            DrawableIds.firstPageImage,
            ResourceIds2.firstPageTitle,
            ResourceIds2.firstPageDescription
        ),
        OnBoardingItem(
            DrawableIds.secondPageImage,
            ResourceIds2.secondPageTitle,
            ResourceIds2.secondPageDescription
        ),
        OnBoardingItem(
            DrawableIds.thirdPageImage,
            ResourceIds2.thirdPageTitle,
            ResourceIds2.thirdPageDescription,
            false
        )
    )

    /**
     * The last page has no close button, and its button uses the same migrate label as the abandon
     * dialog's primary button.
     */
    private fun createOnboardingConfig() = OnBoardingDefaults.createConfig(
        showCloseButtonOnLastPage = false,
        lastPageResId = ResourceIds2.migrateLabel
    )

    /**
     * Both the end of the onboarding and the dialog's migrate action land here, and both open the
     * migration flow at MigrationFlow.HCE_MIGRATION.
     */
    private fun onMigrateClick() {
        findNavController().navigateTo(WelbeTiaFlowFragment.newInstance(MigrationFlow.HCE_MIGRATION))
    }
}
