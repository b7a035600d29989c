/*
 * Draws an error card that picks between an offline state and a generic error state, then shows a
 * fixed primary button and an optional secondary button. The offline state is decided once from a
 * connectivity check, and only when the caller asks for it. When offline is decided, the
 * illustration, heading and message all switch to the offline variants together. An optional
 * caller title appears above everything as an accessibility heading, followed by a divider.
 */
package app.passes.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import buttons.primaryButton
import buttons.secondaryButton
import design.compose.common.AppCard
import com.calberio.core.util.ConnectivityChecker
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import icons.R as IconsR
import resources.R

/**
 * Callers pass secondaryLabel as a string resource id, which is resolved through stringResource.
 * Both click callbacks default to no-ops, so leaving them out still draws working buttons.
 */
@Composable
fun PassesCardError(
    modifier: Modifier = Modifier,
    title: String? = null,
    withIllustration: Boolean = false,
    checkConnectivity: Boolean = false,
    onPrimaryClick: () -> Unit = {},
    secondaryLabel: Int? = null,
    onSecondaryClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // The check result is remembered and keyed only on checkConnectivity, so later recompositions
    // do not re-run it. A card that starts offline stays offline until the flag changes or the
    // card leaves composition.
    val isOffline =
        remember(checkConnectivity) {
            // Short-circuit evaluation means the connectivity checker is never called when
            // checkConnectivity is false, and isOffline is then always false.
            checkConnectivity && !ConnectivityChecker.hasValidatedInternet(context)
        }

    // The card's outer padding is added to the caller's modifier, so any padding the caller
    // supplies stacks with the screen padding.
    AppCard(
        modifier = modifier.padding(SpacingTokens.spacingScreenPadding.resolveSpacing()),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingContent.resolveSpacing()),
            modifier = Modifier.padding(vertical = SpacingTokens.spacingContent.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null title removes both the title text and the divider under it, so the card opens
            // directly with the illustration.
            if (title != null) {
                Text(
                    text = title,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SpacingTokens.spacingContent.resolveSpacing())
                            .semantics {
                                // This marks the caller's title as a heading for screen readers,
                                // which lets users jump straight to it.
                                heading()
                            },
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Start,
                )
                Divider()
            }
            // The offline branch ignores withIllustration entirely, so that flag only matters when
            // the card is not offline.
            if (isOffline) {
                // Illustration with a badge drawn over its top-end corner
                Box(modifier = Modifier.wrapContentSize()) {
                    // All illustrations pass a null contentDescription, so screen readers treat
                    // them as decorative and read only the texts.
                    Image(
                        painter = painterResource(R.drawable.illustration_offline),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.illustration_size)),
                    )
                    // Because the badge is aligned TopEnd inside a wrapContentSize Box, it
                    // overlaps the corner of the sized illustration instead of being laid out
                    // beside it.
                    Image(
                        painter = painterResource(IconsR.drawable.ic_badge),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
            } else {
                Image(
                    painter =
                        painterResource(
                            if (withIllustration) R.drawable.illustration_card else R.drawable.illustration_error,
                        ),
                    contentDescription = null,
                )
            }
            // The heading and the message below both switch on the same isOffline value, so they
            // always match the chosen illustration.
            val titleRes =
                if (isOffline) R.string.pt_failurepopup_exception_card_title else R.string.pt_generic_exception_title_1
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingContent.resolveSpacing()),
                style = MaterialTheme.typography.h4,
                textAlign = TextAlign.Center,
            )
            val messageRes =
                if (isOffline) R.string.pt_failurepopup_exception_card_text else R.string.pt_genericerror
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingContent.resolveSpacing()),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingButtons.resolveSpacing()),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingContent.resolveSpacing()),
            ) {
                // The primary button's label never varies with the state. Only its action comes
                // from the caller.
                primaryButton(
                    text = stringResource(R.string.pt_generic_exception_button_1),
                    onClick = onPrimaryClick,
                )
                // When secondaryLabel is null, onSecondaryClick is never reachable.
                if (secondaryLabel != null) {
                    secondaryButton(
                        text = stringResource(secondaryLabel),
                        onClick = onSecondaryClick,
                    )
                }
            }
        }
    }
}
