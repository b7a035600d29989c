package app.userinfo.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import buttons.primaryButton
import buttons.secondaryButton
import design.compose.common.GradientBackground as AppBackground
import design.compose.common.Loader
import design.compose.common.AppCard
import app.designsystem.R as DesignSystemR
import app.error.ErrorView
import progress.HorizontalProgressIndicatorCard
import app.resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import nl.dortazo.LanlaLinDelegate
import cymelio.UiState

/**
 * A stateless card: the title and description sit beside an icon, with two stacked buttons below.
 * Button clicks go straight to the caller's lambdas, and the card keeps no state of its own.
 */
@Composable
fun NlFillUserInfoCard(text: String, onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit, modifier: Modifier = Modifier) {
    AppCard(modifier = modifier) {
        Column {
            Row {
                // The null contentDescription makes screen readers skip the icon, since the title
                // next to it carries the meaning.
                Image(painter = painterResource(DesignSystemR.drawable.ic_user_info), contentDescription = null, modifier = Modifier.size(50.dp))
                Column {
                    // The text parameter is formatted into the title resource as its argument, so
                    // the resource must have a placeholder for it to show.
                    Text(
                        text = stringResource(R.string.nl_user_info_card_title, text),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.semantics { heading() }.padding(SpacingTokens.large.resolveSpacing())
                    )
                    // Builds one annotated paragraph: a bold description followed by the privacy
                    // policy title in normal weight.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(stringResource(R.string.nl_user_info_card_description))
                            }
                            // This space keeps the bold and plain strings from running together,
                            // because append adds no separator.
                            append(" ")
                            append(stringResource(R.string.account_detail_privacy_policy_title))
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(SpacingTokens.large.resolveSpacing())
                    )
                }
            }
            // spacedBy puts regular spacing between the two buttons, and the vertical padding adds
            // the same amount above and below them.
            Column(
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.regular.resolveSpacing()),
                modifier = Modifier.padding(vertical = SpacingTokens.regular.resolveSpacing())
            ) {
                primaryButton(
                    text = stringResource(R.string.nl_user_info_card_fill_button),
                    modifier = Modifier.padding(horizontal = SpacingTokens.regular.resolveSpacing()),
                    onClick = onPrimaryAction
                )
                secondaryButton(
                    text = stringResource(R.string.nl_user_info_secondary_button),
                    modifier = Modifier.padding(horizontal = SpacingTokens.regular.resolveSpacing()),
                    onClick = onSecondaryAction
                )
            }
        }
    }
}

/**
 * Shows the step progress card at the top, then chooses the body from UiState. For Data, the
 * primary click sends state.url to onStringReceived instead of calling onPrimaryAction. For
 * ErrorState, onPrimaryAction becomes the dismiss handler and onSecondaryAction handles the error
 * button. Every callback defaults to a no-op, so callers can omit any of them.
 */
@Composable
fun CymeLioWebViewScreen(
    state: UiState,
    subscriptionDelegate: LanlaLinDelegate,
    modifier: Modifier = Modifier,
    onStringReceived: (String) -> Unit = {},
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {}
) {
    // The caller's modifier goes to the background container, not to the inner column.
    AppBackground(modifier) {
        // The scroll state is remembered, so the scroll position survives recomposition. The
        // column scrolls when the card and buttons are taller than the screen.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxSize()) {
            // The step values are read from subscriptionDelegate.step on each recomposition. They
            // are passed by position, so they must stay in the order: count, current index,
            // progress, description.
            HorizontalProgressIndicatorCard(
                subscriptionDelegate.step.getStepCount(),
                subscriptionDelegate.step.getCurrentIndex(),
                subscriptionDelegate.step.getProgress(),
                subscriptionDelegate.step.getDescription(),
                Modifier.padding(SpacingTokens.regular.resolveSpacing())
            )
            // The Data branch adds 96.dp of bottom padding, which leaves empty space under the
            // card at the end of the scroll.
            when (state) {
                is UiState.Data -> NlFillUserInfoCard(
                    text = state.userName,
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.regular.resolveSpacing())
                        .padding(bottom = 96.dp),
                    onPrimaryAction = { onStringReceived(state.url) },
                    onSecondaryAction = { onSecondaryAction() }
                )
                is UiState.ErrorState -> ErrorView(
                    onDismiss = onPrimaryAction,
                    buttonLabel = R.string.nl_user_info_secondary_button,
                    onButtonClick = onSecondaryAction
                )
                // Loading is matched by equality, not by type, unlike the other two branches. The
                // loader appears below the progress card.
                UiState.Loading -> Loader(Modifier.padding(SpacingTokens.regular.resolveSpacing()))
            }
        }
    }
}
