/*
 * Shows the privacy-consent screen: a scrolling block with an illustration, a heading and a
 * description carrying a privacy-policy link, then a divider and three buttons. It keeps no state;
 * every choice goes straight to a caller lambda, so the caller handles navigation and storing
 * consent. The upper block scrolls while the buttons stay pinned below it.
 */
package app.privacy.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.privacy.components.PrivacyClickableDescription
import app.textstyles.primaryAction
import app.ui.button.primaryButton
import app.ui.button.secondaryButton

import common.R as CommonR
import consent.R as ConsentR
import illustrations.R as IllustrationsR
import theme.R as ThemeR

/**
 * onAcceptNecessary comes after the defaulted modifier, so callers that omit modifier must pass it
 * by name or as a trailing lambda.
 */
@Composable
internal fun PrivacyCheckScreen(
    onPrivacyPolicyClicked: (Pair<String, Int>) -> Unit,
    onAcceptAllClicked: () -> Unit,
    onConfigureClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onAcceptNecessary: () -> Unit,
) {
    // The background is applied before padding, so it also fills the padded margin and the area
    // under the system bars.
    val modifierWithBg = modifier
        .background(MaterialTheme.colors.background)
    Column(
        modifier = modifierWithBg
            .padding(16.dp)
            .systemBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // weight(1f) gives this column the height left after the divider and buttons are measured,
        // and verticalScroll lets its content overflow that height instead of pushing the buttons
        // off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // FillWidth scales the illustration to the width left after 40 dp of padding on each
            // side, keeping its aspect ratio.
            Image(
                modifier = Modifier
                    .padding(40.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(IllustrationsR.drawable.create_account_logo),
                contentDescription = stringResource(CommonR.string.image_illustration_content_desc),
                contentScale = ContentScale.FillWidth,
            )
            // Marked as a heading so accessibility services can jump to it.
            Text(
                stringResource(ConsentR.string.consent_check_screen_title),
                style = MaterialTheme.typography.h1,
                modifier = Modifier.semantics { heading() },
            )
            // onPrivacyPolicyClicked is handed on unchanged, so the Pair it receives is built
            // inside PrivacyClickableDescription.
            PrivacyClickableDescription(
                stringResource(ConsentR.string.consent_check_screen_description),
                stringResource(ConsentR.string.welcome_screen_privacy_policy),
                stringResource(ConsentR.string.accept),
                onPrivacyPolicyClicked,
                Modifier.fillMaxWidth(),
                ThemeR.color.link,
            )
        }
        Divider(modifier = Modifier.padding(20.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Buttons run top to bottom as accept all, accept necessary, configure; each only
            // forwards its click.
            primaryButton(
                text = stringResource(ConsentR.string.privacy_consent_screen_button_accept),
                modifier = Modifier.primaryAction(),
                onClick = onAcceptAllClicked,
            )
            secondaryButton(
                text = stringResource(ConsentR.string.privacy_consent_screen_accept_necessary),
                modifier = Modifier.primaryAction(),
                onClick = onAcceptNecessary,
            )
            secondaryButton(
                text = stringResource(ConsentR.string.privacy_consent_screen_button_configure),
                modifier = Modifier.primaryAction(),
                onClick = onConfigureClicked,
            )
        }
    }
}
