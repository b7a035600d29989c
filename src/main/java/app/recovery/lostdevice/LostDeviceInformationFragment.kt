/*
 * Shows a Compose screen that explains what to do after losing access to a device. A gradient
 * background holds a scrollable card, and the card contains a heading, a four-step numbered
 * stepper, two warning messages and a continue button. The button opens the recovery device list
 * screen, passing true. The toolbar reuses the base configuration but takes the screen background
 * colour and zero elevation, so it casts no shadow.
 */
package app.recovery.lostdevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.resources3.ColorIds
import design.compose.common.AppCard as SurfaceCard
import design.compose.common.GradientBackground as TopLevelScaffold
import app.ui.button.PrimaryButton
import message.compose.MessageType
import message.compose.MessageV2
import stepper.LazyStepper
import stepper.Step
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.bottombar.ToolbarConfig
import elviria.recovery.ElviRiaRecoveryDeviceListFragment
import app.ticketing.R
import app.util.getColorCompat
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.collections.immutable.persistentListOf

/**
 * The toolbar title comes from the resource passed to the ComposeFragment constructor.
 */
class LostDeviceInformationFragment : ComposeFragment(titleRes = R.string.reco_lost_access_title) {

    @Composable
    override fun SetContent() {

        TopLevelScaffold {
            buildBackgroundContent()
        }
    }

    @Composable
    private fun BoxScope.buildBackgroundContent() {
        // Scroll state is remembered across recompositions, so long text on small screens stays
        // scrollable without jumping back to the top.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // Medium padding sets the card apart from the background edges.
            SurfaceCard(
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.medium))
            ) {
                buildContentColumn()
            }
        }
    }

    @Composable
    private fun buildContentColumn() {
        // Full width, with small spacing between children and small vertical padding inside the
        // card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = resolveSpacing(SpacingTokens.small)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
        ) {
            Text(
                text = stringResource(R.string.reco_lost_access_information_title),
                // Exposed as a heading for accessibility services
                modifier = Modifier
                    .semantics { heading() }
                    .padding(horizontal = resolveSpacing(SpacingTokens.small)),
            )

            // The steps are fixed, so each iconText label must match the order of the step
            // strings. All steps use the theme's primary colour, and the list is immutable so
            // Compose can treat it as stable.
            LazyStepper(
                items = persistentListOf(
                    Step(
                        tintColor = MaterialTheme.colorScheme.primary,
                        iconText = "1",
                        message = stringResource(R.string.reco_lost_access_step_1)
                    ),
                    Step(
                        tintColor = MaterialTheme.colorScheme.primary,
                        iconText = "2",
                        message = stringResource(R.string.reco_lost_access_step_2)
                    ),
                    Step(
                        tintColor = MaterialTheme.colorScheme.primary,
                        iconText = "3",
                        message = stringResource(R.string.reco_lost_access_step_3)
                    ),
                    Step(
                        tintColor = MaterialTheme.colorScheme.primary,
                        iconText = "4",
                        message = stringResource(R.string.reco_lost_access_step_4)
                    )
                ),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.small))
            )

            // The nested column spaces the two warnings by the medium token, wider than the small
            // spacing between the outer items.
            Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium))
            ) {
                MessageV2(
                    text = stringResource(id = R.string.reco_lost_access_warning_1),
                    type = MessageType.WARNING
                )

                MessageV2(
                    text = stringResource(id = R.string.reco_lost_access_warning_2),
                    type = MessageType.WARNING
                )
            }

            // The button comes last, after the steps and warnings have been read.
            continueButton()
        }
    }

    @Composable
    private fun continueButton() {
        // The click is a function reference, so navigation runs only on tap and never during
        // composition.
        PrimaryButton(
            text = stringResource(id = R.string.reco_lost_access_continue_btn),
            onClick = ::navigateToNextScreen,
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.small))
        )
    }

    private fun navigateToNextScreen() {
        findNavController().navigateTo(
            ElviRiaRecoveryDeviceListFragment.newInstance(true),
        )
    }

    /**
     * If the base config is null, no toolbar config is returned. Otherwise it is changed in place,
     * and bgColor becomes null when the fragment has no context.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            this.bgColor = context?.getColorCompat(ColorIds.screenBackground)
            this.elevation = 0f
        }
    }
}
