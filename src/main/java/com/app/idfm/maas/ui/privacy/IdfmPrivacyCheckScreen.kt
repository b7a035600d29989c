/*
 * Builds a full-screen privacy consent prompt in Jetpack Compose: a logo, title and description
 * with a privacy policy link scroll in the upper area, while three consent buttons stay pinned
 * below a divider. The screen keeps no state; each tap is forwarded to a caller-supplied lambda,
 * so the caller decides what every choice does.
 */
package com.app.idfm.maas.ui.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.InstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.feature.privacypolicy.ui.components.PrivacyClickableDescription

/**
 * Lambdas run only on taps, never during composition; onAcceptNecessary sits after the defaulted
 * modifier, so callers must pass it by name.
 */
@Composable
fun IdfmPrivacyCheckScreen(
    onPrivacyPolicyClicked: (Pair<String, Int>) -> Unit,
    onAcceptAllClicked: () -> Unit,
    onConfigureClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onAcceptNecessary: () -> Unit,
) {
    // Background comes before padding, so the surface colour fills the whole screen, including the
    // 16dp margin and the status bar inset area.
    Column(
        modifier = modifier
            .background(color = MaterialTheme.colors.surface)
            .padding(16.dp)
            .statusBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // weight(1f) gives this column only the height left after the divider and buttons, so long
        // text scrolls here while the buttons stay visible at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A null content description marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = com.`is`.android.stif.authentication.R.drawable.stif_ic_idfm_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(40.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth,
            )
            Text(
                stringResource(id = com.calberio.feature.privacypolicy.R.string.privacy_home_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6
            )
            // Clicks on the highlighted phrase hand the Pair built by PrivacyClickableDescription
            // to onPrivacyPolicyClicked unchanged; the URL and accessibility label come from
            // string resources.
            PrivacyClickableDescription(
                text = stringResource(id = com.calberio.feature.privacypolicy.R.string.privacy_home_description),
                textToHighlight = stringResource(id = com.calberio.feature.privacypolicy.R.string.privacy_home_description_privacy_policy),
                link = stringResource(id = com.calberio.core.R.string.url_privacy_policy),
                onPrivacyClicked = onPrivacyPolicyClicked,
                accessibilityLabelResId = com.calberio.menu.R.string.menu_item_privacy_policy,
                textColor = MaterialTheme.colors.onSurface,
            )
        }
        // The 20dp padding applies on all sides, adding space to the 16dp column spacing around
        // the divider.
        Divider(modifier = Modifier.padding(20.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            IdfmPrimaryButton(
                text = stringResource(com.calberio.feature.privacypolicy.R.string.privacy_home_button_accept_all),
                modifier = Modifier.primaryAction(),
                onClick = { onAcceptAllClicked() }
            )
            // This secondary button calls onAcceptNecessary, not a separate reject callback.
            IdfmSecondaryButton(
                text = stringResource(com.calberio.feature.privacypolicy.R.string.privacy_home_button_reject_all),
                modifier = Modifier.primaryAction(),
                onClick = { onAcceptNecessary() }
            )
            IdfmSecondaryButton(
                text = stringResource(com.calberio.feature.privacypolicy.R.string.privacy_home_button_configure),
                modifier = Modifier.primaryAction(),
                onClick = { onConfigureClicked() }
            )
        }
    }
}

/**
 * Renders the screen inside the app theme with no-op callbacks, so it can be viewed without any
 * navigation wiring.
 */
@Composable
fun IdfmPrivacyCheckScreenPreview() {
    InstantTheme {
        // The three positional lambdas fill onPrivacyPolicyClicked, onAcceptAllClicked and
        // onConfigureClicked in order; onAcceptNecessary must be named because modifier comes
        // before it.
        IdfmPrivacyCheckScreen(
            {},
            {},
            {},
            onAcceptNecessary = {},
        )
    }
}
