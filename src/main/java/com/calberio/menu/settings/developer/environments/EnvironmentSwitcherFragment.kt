/*
 * Builds a developer screen for choosing an environment, either as a whole preset or one dimension
 * at a time, and then applying it with a restart. The fragment collects the view model's UI state
 * and redraws whenever it changes. Every chip tap or spinner choice is sent straight to the view
 * model, and the screen only reads the selection back from the next state. The APP dimension is
 * drawn apart from the others because its choices come from labelled entries and its URL is shown
 * beneath it. The final button passes the hosting activity to applyAndRestart.
 */
package com.calberio.menu.settings.developer.environments

import androidx.annotation.Keep
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import button.primaryButton
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preset.ui.EnvironmentPreset
import spinner.SpinnerContent
import app.design.theme.BorderColors
import app.design.theme.ContentColors
import app.design.theme.Radii
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.TextStyles
import theme.getTypography
import theme.resolveColor
import theme.resolveRadius
import app.design.theme.resolveSpacing

@Keep
class EnvironmentSwitcherFragment :
    ComposeFragment(
        screenTitle = "Environnements",
    ) {
    /**
     * Koin's viewModel delegate resolves the instance lazily, on first access, and scopes it to
     * this fragment.
     */
    private val viewModel by viewModel<EnvironmentSwitcherViewModel>()

    @Composable
    override fun SetContent() {
        // Reading the flow through the delegate recomposes the screen on each new state, starting
        // from the flow's current value.
        val state by viewModel.uiStateFlow.collectAsState()

        // Padding comes after verticalScroll, so the insets sit inside the scrolling area and move
        // with the content.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = SpacingTokens.spacingLg.resolveSpacing(),
                        vertical = SpacingTokens.spacingMd.resolveSpacing(),
                    ),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitle("Preset")
            Text(
                text = "Pick one to fill the four rows below. Then tap Apply.",
                style = TextStyles.xsRegular.getTypography(),
                color = ContentColors.contentSecondary.resolveColor(),
            )
            // A chip tap calls selectPreset, and the highlight changes only when the view model
            // emits a new selectedPreset.
            PresetChips(
                presets = state.presets,
                selectedPreset = state.selectedPreset,
                onSelect = viewModel::selectPreset,
            )

            Divider(color = BorderColors.borderSecondary.resolveColor())

            SectionTitle("Per-dimension")

            // Only the labels of appEnvs are shown, so selectAppEnv receives a label string rather
            // than an entry.
            DimensionRow(
                label = "APP",
                values = state.appEnvs.map { it.label },
                selected = state.selectedAppLabel,
                onSelect = viewModel::selectAppEnv,
            )
            // Displays the URL the state holds for the chosen app environment as plain text under
            // its row.
            Text(
                text = state.selectedAppUrl,
                style = TextStyles.xsRegular.getTypography(),
                color = ContentColors.contentSecondary.resolveColor(),
            )

            // Each lambda captures its own dim.name, so picking value Y in a dimension named X
            // calls updateDimension("X", "Y").
            state.dimensions.forEach { dim ->
                DimensionRow(
                    label = dim.name,
                    values = dim.values,
                    selected = dim.selected,
                    onSelect = { viewModel.updateDimension(dim.name, it) },
                )
            }

            Spacer(Modifier.height(SpacingTokens.spacingMd.resolveSpacing()))

            // requireActivity is called only when the button is clicked, and it throws if the
            // fragment is no longer attached then.
            primaryButton(
                text = "Apply & restart",
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    viewModel.applyAndRestart(requireActivity())
                },
            )
        }
    }

    @Composable
    private fun SectionTitle(label: String) {
        Text(
            text = label,
            style = TextStyles.mdSemibold.getTypography(),
            color = ContentColors.contentPrimary.resolveColor(),
        )
    }

    /**
     * Draws the presets as wrapping chips, and the chip equal to selectedPreset is drawn as
     * active.
     */
    @Composable
    private fun PresetChips(
        presets: List<EnvironmentPreset>,
        selectedPreset: EnvironmentPreset?,
        onSelect: (EnvironmentPreset) -> Unit,
    ) {
        // Theme values are resolved once per composition and shared by every chip in the loop.
        val chipShape = Radii.radiusFull.resolveRadius()
        val primary = SurfaceColors.surfaceActionSolid.resolveColor()
        val surface = SurfaceColors.surfacePrimary.resolveColor()
        val border = BorderColors.borderSecondary.resolveColor()
        val textActive = ContentColors.contentActionInverse.resolveColor()
        val textNormal = ContentColors.contentPrimary.resolveColor()

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        ) {
            // Presets are matched by equality, so a null selectedPreset leaves every chip
            // inactive.
            presets.forEach { preset ->
                val active = preset == selectedPreset
                // Modifier order matters here. The shadow comes before clip so it is not cut off,
                // and the background follows clip so it fills the rounded shape. An active chip
                // gets a zero-width border in its own fill colour, so no outline shows. Because
                // clickable comes before padding, the padding is part of the touch area.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier =
                        Modifier
                            .let { base ->
                                // The active chip is raised with a deeper shadow.
                                if (active) {
                                    base.shadow(
                                        elevation = 6.dp,
                                        shape = chipShape,
                                    )
                                } else {
                                    base.shadow(
                                        elevation = 2.dp,
                                        shape = chipShape,
                                    )
                                }
                            }.clip(chipShape)
                            .background(if (active) primary else surface)
                            .border(
                                BorderStroke(
                                    width = if (active) 0.dp else 1.dp,
                                    color = if (active) primary else border,
                                ),
                                shape = chipShape,
                            ).clickable { onSelect(preset) }
                            .padding(
                                horizontal = SpacingTokens.spacingLg.resolveSpacing(),
                                vertical = SpacingTokens.spacingSm.resolveSpacing(),
                            ),
                ) {
                    // The active chip uses bold inverse text so it stays readable on the solid
                    // action fill.
                    Text(
                        text = preset.name,
                        style =
                            if (active) TextStyles.smBold.getTypography() else TextStyles.smMedium.getTypography(),
                        color = if (active) textActive else textNormal,
                    )
                }
            }
        }
    }

    /**
     * Shows a dimension label above a single-choice spinner, which sits inside a bordered, raised
     * surface.
     */
    @Composable
    private fun DimensionRow(
        label: String,
        values: List<String>,
        selected: String,
        onSelect: (String) -> Unit,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing())) {
            Text(
                text = label,
                style = TextStyles.smSemibold.getTypography(),
                color = ContentColors.contentPrimary.resolveColor(),
            )
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = Radii.radiusLg.resolveRadius(),
                color = SurfaceColors.surfacePrimary.resolveColor(),
                border = BorderStroke(1.dp, BorderColors.borderSecondary.resolveColor()),
                elevation = 3.dp,
            ) {
                // The values are copied into an immutable list for SpinnerContent, and the
                // spinner's second callback argument is ignored, so only the chosen string is
                // passed on.
                SpinnerContent(
                    items = values.toImmutableList(),
                    selected = selected,
                    onSelect = { item, _ -> onSelect(item) },
                    modifier = Modifier.fillMaxWidth(),
                    horizontalPadding = SpacingTokens.spacingMd.resolveSpacing(),
                    verticalPadding = SpacingTokens.spacingMd.resolveSpacing(),
                )
            }
        }
    }
}
