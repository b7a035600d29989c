/*
 * Renders the start-subscription screen from a SupportCheckState: a centered spinner while
 * loading, a pending-operation component, or a scrollable column for an outcome. The outcome
 * column stacks a header card whose wording depends on the outcome, the four-step explanation card
 * with its own subscribe button hidden, the outcome-specific content, and a quit button. Every
 * user action is forwarded to a callback supplied by the caller. The screen keeps no state of its
 * own beyond the remembered scroll state and the remembered quit click handler.
 */
package soltevo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import buttons.primaryButton
import buttons.secondaryButton
import design.compose.common.AppCard
import app.alerts3.showBrandedDialog
import kotlinx.collections.immutable.persistentListOf
import message.compose.MessageView
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import stepper.LazyStepper
import stepper.Step
import lanlalin.externalcard.components.LanlaLinNoPass
import lanlalin.externalcard.components.LanlaLinPendingOperation
import lanlalin.externalcard.components.NlEligibleAltetroPass
import lanlalin.externalcard.components.NlSmartphoneSubscribeScreen
import supportcheck.SupportCheckState
import ticketing.R
import common.R as CommonR
import designsystem.R as DesignR
import illustrations.R as IllustrationsR

/**
 * The caller owns all behaviour through the callbacks. onRefresh serves both refresh message
 * cards, and onQuit is reached only through the quit dialog's third action, never directly from
 * the button.
 */
@Composable
fun StartSubscriptionScreen(
    state: SupportCheckState,
    onClickSubscription: () -> Unit,
    onClickPendingOperation: () -> Unit,
    onClickSubscribePass: () -> Unit,
    onClickSubscribeNoPass: () -> Unit,
    onQuit: () -> Unit,
    onRefresh: () -> Unit
) {
    // Loading and PendingOperation are matched by equality as single values, while Outcome is
    // matched by type so its subtypes can be told apart below.
    when (state) {
        SupportCheckState.Loading -> LoadingState()
        SupportCheckState.PendingOperation -> LanlaLinPendingOperation(onClickPendingOperation)
        is SupportCheckState.Outcome -> {
            // Padding is applied after verticalScroll, so the medium inset is part of the scrolled
            // content and moves with it.
            Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium)),
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(resolveSpacing(SpacingTokens.medium))
                    .background(colorResource(DesignR.color.screen_background))
            ) {
                // The header receives isSupported = true for every outcome except
                // DematAndApiError. That includes a Result whose apiError is true, which still
                // gets the supported wording.
                NlStartSubscriptionHeader(state !is SupportCheckState.Outcome.DematAndApiError)
                // Passing false hides the body card's primary button, so its default no-op
                // onClickSubscribe is what the card holds here.
                NlStartSubscriptionBody(false)
                // Only these two Outcome cases produce content; any other Outcome value leaves
                // just the header, body and quit button.
                when (state) {
                    SupportCheckState.Outcome.DematAndApiError -> {
                        AppCard {
                            MessageView(
                                icon = R.drawable.ic_message,
                                body = stringResource(R.string.external_card_unavailable_message),
                                actionLabel = stringResource(CommonR.string.refresh_button),
                                onAction = onRefresh,
                                modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.large))
                            )
                        }
                    }
                    is SupportCheckState.Outcome.Result -> {
                        // With an empty contract list, neither the subscriptions title nor the
                        // contract list is composed.
                        if (state.dematContracts.isNotEmpty()) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.large))
                            ) {
                                Text(
                                    stringResource(R.string.subscriptions_title),
                                    style = MaterialTheme.typography.h6
                                )
                                NlSmartphoneSubscribeScreen(state.dematContracts, onClickSubscription)
                            }
                        }
                        // The checks run in order: an eligible pass wins over an API error. For
                        // example, hasEligibleAltetroPass = false with apiError = true shows the
                        // refresh card, and both false shows the no-pass content.
                        if (state.hasEligibleAltetroPass) {
                            // The second argument tells the pass component whether the contract
                            // list was shown above it.
                            NlEligibleAltetroPass(state.altetroPassCalypsoId, state.dematContracts.isNotEmpty(), onClickSubscribePass)
                        } else if (state.apiError) {
                            AppCard {
                                MessageView(
                                    icon = R.drawable.ic_message,
                                    body = stringResource(R.string.external_card_refresh_message),
                                    actionLabel = stringResource(CommonR.string.refresh_button),
                                    onAction = onRefresh,
                                    modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.large))
                                )
                            }
                        } else {
                            LanlaLinNoPass(onClickSubscribeNoPass)
                        }
                    }
                }
                // Both locals are read during composition because the click lambda runs later,
                // outside composition, where CompositionLocals cannot be read.
                val context = LocalContext.current
                val uriHandler = LocalUriHandler.current

                // The handler is remembered with context and onQuit as keys, so it is rebuilt only
                // when one of them changes. uriHandler is not a key, so the lambda keeps the
                // handler captured at its last rebuild.
                secondaryButton(
                    text = stringResource(R.string.quit_subscription),
                    isLoading = false,
                    onClick = remember(context, onQuit) {
                        {
                            // Confirmation dialog; one button opens an external link, another quits
                            context.showBrandedDialog(
                                imageRes = IllustrationsR.drawable.ic_dialog_quit,
                                title = context.getString(R.string.quit_subscription),
                                body = context.getString(R.string.quit_subscription_message),
                                primaryActionRes = R.string.quit_dialog_dismiss,
                                secondaryActionRes = R.string.quit_dialog_link,
                                positiveBlock = {},
                                negativeBlock = {
                                    uriHandler.openUri(context.getString(R.string.quit_dialog_link_url))
                                },
                                thirdActionRes = R.string.quit_dialog_confirm,
                                thirdActionBlock = onQuit,
                                isDismissible = true
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shown for the Loading state: a progress indicator above a loading message, grouped in the middle
 * of the available space.
 */
@Composable
fun LoadingState() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column is centered in the full-size box, and the indicator is centered horizontally
        // inside the column, so it sits over the middle of the text.
        Column(modifier = Modifier.align(Alignment.Center)) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            // Padding on all sides makes this spacer twice the large token tall. A large token of
            // 16dp would give a 32dp gap.
            Spacer(modifier = Modifier.padding(resolveSpacing(SpacingTokens.large)))
            Text(
                stringResource(R.string.loading_message),
            )
        }
    }
}

/**
 * The card shows a heading, a divider and an image, then four steps, then an optional subscribe
 * button. onClickSubscribe is used only when showSubscribeButton is true.
 */
@Composable
fun NlStartSubscriptionBody(
    showSubscribeButton: Boolean,
    modifier: Modifier = Modifier,
    onClickSubscribe: () -> Unit = {}
) {
    AppCard(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.medium))
        ) {
            Row {
                // The weights 4f and 1f split the row so that the text column takes four fifths of
                // the width and the image takes one fifth.
                Column(modifier = Modifier.weight(4f)) {
                    Text(
                        text = stringResource(R.string.start_subscription_title),
                        style = MaterialTheme.typography.h6,
                        modifier = Modifier
                            .semantics { heading() }
                            .padding(top = resolveSpacing(SpacingTokens.medium))
                    )
                    // The divider spans 70 percent of the text column's width, not of the whole
                    // card.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .padding(vertical = resolveSpacing(SpacingTokens.medium))
                    )
                }
                // A null contentDescription makes the image decorative, so accessibility services
                // skip it.
                Image(
                    painter = painterResource(R.drawable.ic_start_subscription),
                    contentDescription = null,
                    modifier = Modifier.weight(1f)
                )
            }

            // The first three steps use text labels "1" to "3" and the last uses a drawable icon.
            // All share the primary tint and bold text, and the list is rebuilt on each
            // recomposition of this composable.
            LazyStepper(
                items = persistentListOf(
                    Step(
                        tintColor = MaterialTheme.colors.primary,
                        iconText = "1",
                        message = stringResource(R.string.start_subscription_step_1),
                        fontWeight = FontWeight.Bold
                    ),
                    Step(
                        tintColor = MaterialTheme.colors.primary,
                        iconText = "2",
                        message = stringResource(R.string.start_subscription_step_2),
                        fontWeight = FontWeight.Bold
                    ),
                    Step(
                        tintColor = MaterialTheme.colors.primary,
                        iconText = "3",
                        message = stringResource(R.string.start_subscription_step_3),
                        fontWeight = FontWeight.Bold
                    ),
                    Step(
                        tintColor = MaterialTheme.colors.primary,
                        icon = R.drawable.ic_step_final,
                        message = stringResource(R.string.start_subscription_step_4),
                        fontWeight = FontWeight.Bold
                    )
                ),
                modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.medium))
            )
            // When false, no button is composed and onClickSubscribe is never referenced.
            if (showSubscribeButton) {
                primaryButton(
                    text = stringResource(R.string.start_subscription_button),
                    modifier = Modifier.padding(
                        top = resolveSpacing(SpacingTokens.medium),
                        end = resolveSpacing(SpacingTokens.medium)
                    ),
                    onClick = onClickSubscribe
                )
            }
            // This spacer is also twice the large token tall, leaving room at the bottom of the
            // card.
            Spacer(modifier = Modifier.padding(resolveSpacing(SpacingTokens.large)))
        }
    }
}

/**
 * The header card pairs an image with a title and subtitle whose wording depends only on
 * isSupported.
 */
@Composable
fun NlStartSubscriptionHeader(
    isSupported: Boolean,
    modifier: Modifier = Modifier
) {
    AppCard(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(
                bottom = resolveSpacing(SpacingTokens.large),
                end = resolveSpacing(SpacingTokens.medium)
            )
        ) {
            Image(
                painter = painterResource(R.drawable.ic_header),
                contentDescription = null
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = resolveSpacing(SpacingTokens.large))
            ) {
                // Destructuring the Pair keeps the title and subtitle from the same branch, so
                // supported and unsupported texts are never mixed.
                val (titleRes, subtitleRes) = if (isSupported) {
                    R.string.header_title_supported to R.string.header_subtitle_supported
                } else {
                    R.string.header_title_unsupported to R.string.header_subtitle_unsupported
                }
                // The title is marked as a heading for accessibility, like the title in the body
                // card.
                Text(
                    text = stringResource(titleRes),
                    style = MaterialTheme.typography.h6,
                    modifier = Modifier
                        .semantics { heading() }
                        .padding(top = resolveSpacing(SpacingTokens.small))
                )
                Text(
                    text = stringResource(subtitleRes),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.small))
                )
            }
        }
    }
}
