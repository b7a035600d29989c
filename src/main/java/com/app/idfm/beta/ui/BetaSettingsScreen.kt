/*
 * Renders the beta settings screen from a view model: the public composable collects four
 * StateFlows from it and hands their current values, with every callback unchanged, to a private
 * overload that depends only on plain values. That overload lays out a scrolling column with a
 * card holding a heading and one row per beta feature, then one row per link, then a bottom
 * spacer. Three alert composables come after the column and receive the toggle flag, the
 * pending-restart flag and the optional redirect data. Every user action leaves through the
 * callbacks, and nothing here changes state itself.
 */
package com.app.idfm.beta.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import app.redirect.RedirectDialogData
import design.compose.common.AppCard
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import com.app.idfm.beta.R
import com.app.idfm.beta.ui.components.AppRestartAlert
import beta.ui.components.BetaSettingsItemOption
import beta.ui.components.RedirectFeatureAlert
import com.app.idfm.beta.ui.components.SuccessBetaFeaturesAlert
import beta.ui.components.BetaSettingsItemUrl
import app.textstyles.instantTypography

@Composable
fun BetaSettingsScreen(
    viewModel: BetaSettingsViewModel,
    onOptionClick: (SettingItem.FeatureItem) -> Unit,
    onUrlClick: (SettingItem.LinkItem) -> Unit,
    onJoinCommunity: () -> Unit,
    onSuccessBetaFeaturesDialogDismiss: () -> Unit,
    onRedirectFeatureDialogDismiss: (RedirectDialogData) -> Unit,
    onRestartApp: () -> Unit,
    onRedirectFeature: (RedirectDialogData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState without an initial value compiles only for a StateFlow, so each flow's
    // current value is read at once and every new emission recomposes this function.
    val state by viewModel.uiState.collectAsState()

    val isFeatureToggle by viewModel.featureToggleFlow.collectAsState()
    val pendingToggleInProgress by viewModel.pendingToggleFlow.collectAsState()
    val redirectFeature by viewModel.redirectFeatureFlow.collectAsState()

    // Both functions share a name, but Kotlin overload resolution picks the private one because it
    // takes state values rather than the view model.
    BetaSettingsScreen(
        state = state,
        isFeatureToggle = isFeatureToggle,
        pendingToggleInProgress = pendingToggleInProgress,
        redirectFeature = redirectFeature,
        onOptionClick = onOptionClick,
        onUrlClick = onUrlClick,
        onJoinCommunity = onJoinCommunity,
        onSuccessBetaFeaturesDialogDismiss = onSuccessBetaFeaturesDialogDismiss,
        onRedirectFeatureDialogDismiss = onRedirectFeatureDialogDismiss,
        onRestartApp = onRestartApp,
        onRedirectFeature = onRedirectFeature,
        modifier = modifier
    )
}

@Composable
private fun BetaSettingsScreen(
    state: BetaSettingsState,
    isFeatureToggle: Boolean,
    pendingToggleInProgress: Boolean,
    redirectFeature: RedirectDialogData?,
    onOptionClick: (SettingItem.FeatureItem) -> Unit,
    onUrlClick: (SettingItem.LinkItem) -> Unit,
    onJoinCommunity: () -> Unit,
    onSuccessBetaFeaturesDialogDismiss: () -> Unit,
    onRedirectFeatureDialogDismiss: (RedirectDialogData) -> Unit,
    onRestartApp: () -> Unit,
    onRedirectFeature: (RedirectDialogData) -> Unit,
    modifier: Modifier = Modifier,
) {
    IdfmBackground(modifier = modifier) {
        // Padding is applied before verticalScroll, so the screen padding stays fixed around the
        // viewport while only the content inside scrolls. animateContentSize animates the column's
        // size when rows are added or removed.
        Column(
            modifier = Modifier
                .animateContentSize()
                .fillMaxSize()
                .padding(SpacingTokens.screenPadding.toDp())
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.sectionSpacing.toDp()),
        ) {
            AppCard {
                Column(
                    modifier = Modifier
                        .animateContentSize()
                        .padding(SpacingTokens.contentSpacing.toDp()),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing.toDp()),
                ) {
                    Text(
                        text = stringResource(id = R.string.screen_beta),
                        modifier = Modifier.semantics { heading() },
                        style = MaterialTheme.instantTypography.listHeaderLarge,
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing.toDp()),
                    ) {
                        // key ties each row's composition state to item.key rather than to its
                        // list position, so when features are inserted, removed or reordered, a
                        // row's remembered state follows its item instead of the slot.
                        state.betaFeatureItems.forEach { item ->
                            key(item.key) {
                                BetaSettingsItemOption(item, onSectionClick = onOptionClick)
                            }
                        }
                    }
                }
            }
            // Link rows sit outside the AppCard and are keyed the same way as the feature
            // rows.
            state.urlItems.forEach { link ->
                key(link.key) {
                    BetaSettingsItemUrl(link, onUrlClick = onUrlClick)
                }
            }
            // The extra space after the last link keeps the end of the list clear of the bottom
            // edge when the screen is scrolled fully down.
            Spacer(modifier = Modifier.height(SpacingTokens.spacingXxl.toDp()))
        }
        // The alerts sit outside the scrolling column, so they are not part of the scrolled
        // content. Each alert gets its input value and its callbacks as they are.
        SuccessBetaFeaturesAlert(
            isFeatureToggle,
            onJoinCommunity,
            onSuccessBetaFeaturesDialogDismiss
        )
        AppRestartAlert(pendingToggleInProgress, onRestartApp)
        // redirectFeature may be null and is forwarded unchanged. The alert is padded horizontally
        // by contentSpacing.
        RedirectFeatureAlert(
            redirectFeature,
            modifier = Modifier.padding(horizontal = SpacingTokens.contentSpacing.toDp()),
            onRedirectFeature = onRedirectFeature,
            onRedirectFeatureDialogDismiss = onRedirectFeatureDialogDismiss
        )
    }
}
