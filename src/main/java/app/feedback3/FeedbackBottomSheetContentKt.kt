package app.feedback3

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.ActionButton
import buttons.ButtonStone
import core.R.string as StringIds
import designsystem.R as Res
import effects.coloredShadow
import interaction.clickableWithoutRipple
import tokens.Spacing
import tokens.resolve

/**
 * Bottom sheet content for feedback collection.
 *
 * The content supports multiple states:
 * - Initial rating selection view
 * - User satisfied view
 * - User not satisfied follow-up view
 */

/**
 * Main content of the feedback bottom sheet.
 *
 * Displays either a rating selection view or content based on user response,
 * with animated content transitions.
 */

@Composable
fun FeedbackBottomSheetContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onRedirectToStore: () -> Unit,
    onSubmitFeedback: (Boolean) -> Unit,
    onGiveMoreFeedback: () -> Unit,
) {
    // Track which step of the feedback flow we're showing
    // (rating selection, acknowledgement, or negative follow-up)
    var feedbackStep by remember { mutableStateOf<FeedbackStep>(FeedbackStep.RatingSelection) }

    // This component handles displaying either the rating screen or one of the follow-up screens
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface)
            .padding(Spacing.a200.resolve()),
    ) {
        // Animation between feedback screens
        AnimatedContent(
            targetState = feedbackStep,
            transitionSpec = {
                (
                    slideInHorizontally(
                        initialOffsetX = { width -> width },
                    ) + fadeIn()
                ) togetherWith (
                        slideOutHorizontally(
                            targetOffsetX = { width -> -width },
                        ) + fadeOut()
                        )
            },
            label = "FeedbackAnimation",
        ) { targetState ->
            when (targetState) {
                // First screen: rating selection
                FeedbackStep.RatingSelection -> {
                    // Both the close icon and "maybe later" lead here. onDismiss runs before
                    // onSubmitFeedback(false), so the caller sees the dismissal first and the "no
                    // rating" report second.
                    RatingSelectionView(
                        onRatingSelected = { rating ->
                            // Always report that a rating was given
                            onSubmitFeedback(true)

                            // Different follow-up actions based on rating:
                            when (rating) {
                                // The rating is the zero-based index in the emoji list, so 0 and 1
                                // are the two lowest faces. onSubmitFeedback(true) has already run
                                // for every index, including ones no branch matches.
                                0, 1 -> feedbackStep = FeedbackStep.NegativeFollowUp // 1-2 stars: show negative feedback options
                                2, 3 -> feedbackStep = FeedbackStep.Acknowledgement // 3-4 stars: thank for positive feedback
                                // The top rating leaves feedbackStep at RatingSelection, so the
                                // rating view stays on screen while onRedirectToStore runs.
                                // Closing the sheet after the redirect is up to the caller.
                                4 -> onRedirectToStore() // 5 stars: redirect to the store
                            }
                        },
                        onDismiss = {
                            onDismiss()
                            onSubmitFeedback(false)
                        },
                    )
                }
                // Follow-up options for negative ratings
                FeedbackStep.NegativeFollowUp -> {
                    // Both the close icon and the continue button call onSecondaryClick, which is
                    // onDismiss alone. Leaving from this step sends no second onSubmitFeedback,
                    // because true was already reported when the rating was picked.
                    BadReviewFollowUpView(
                        onPrimaryClick = onGiveMoreFeedback,
                        onSecondaryClick = onDismiss,
                    )
                }
                // Thank you screen shown after positive rating
                FeedbackStep.Acknowledgement -> {
                    // This step only dismisses. Feedback was already submitted as true when the
                    // rating was chosen.
                    AcknowledgementView(
                        onDismiss = onDismiss,
                    )
                }
            }
        }
    }
}

/**
 * Initial view showing the emoji rating scale.
 *
 * Allows the user to select their satisfaction level from 1 to 5 stars
 * represented by corresponding emoticons.
 */
@Composable
private fun RatingSelectionView(
    onRatingSelected: (rating: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets a long prompt wrap. Without it, the text could push the close button
            // out of the row.
            Text(
                text = stringResource(Res.string.feedback_prompt),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h6,
            )

            // The start padding keeps a gap between the prompt and the icon when the text fills
            // its weighted width.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .padding(start = Spacing.a100.resolve()),
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }

        // Spacing.a200 is the vertical gap used between every block in these views, so changing
        // the token changes all of them together.
        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        Text(text = stringResource(Res.string.feedback_description))

        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        // Display row of 5 emoticons representing different satisfaction levels
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Emoticons representing different satisfaction levels from 1 to 5 stars
            val emojis = listOf("☹️", "😕", "😐", "🙂", "🤩")

            // Display each emoticon as a selectable option
            emojis.forEachIndexed { index, emoji ->
                EmojiButton(
                    emoji = emoji,
                    onClick = { onRatingSelected(index) },
                )
            }
        }
        // This fixed gap separates the emoji row from "maybe later". Unlike the other spacers, it
        // is not a Spacing token.
        Spacer(Modifier.height(32.dp))
        // This does the same as the close icon: onDismiss followed by onSubmitFeedback(false).
        Text(
            text = stringResource(StringIds.maybe_later),
            modifier = Modifier
                .clickableWithoutRipple(onClick = { onDismiss() })
                .padding(Spacing.a100.resolve()),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.7.sp,
            ),
        )
    }
}

/**
 * Interactive emoji button for rating selection.
 *
 * Displays a single emoticon in a rounded container that responds to click events.
 *
 * @param emoji The Unicode emoticon character to display
 * @param onClick Callback invoked when the emoji is clicked
 */
@Composable
private fun EmojiButton(
    emoji: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The shadow and white circle are drawn before the clip, and
    // clickableWithoutRipple comes before padding, so the 12dp padding around the emoji is also
    // tappable.
    Box(
        modifier = Modifier
            .coloredShadow(
                color = Color.LightGray,
                borderRadius = 99.dp,
                blurRadius = 10.dp,
                spread = 3.dp,
            )
            .background(color = Color.White, shape = CircleShape)
            .clip(CircleShape)
            .clickableWithoutRipple(onClick = { onClick() })
            .padding(12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With 12dp of padding on every side, the circle's size follows this 35sp glyph. Changing
        // the font size resizes every rating button.
        Text(
            text = emoji,
            style = TextStyle(
                fontSize = 35.sp,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * View displayed after a positive rating (3-4 stars).
 *
 * Thanks the user for their feedback.
 */
@Composable
private fun AcknowledgementView(
    onDismiss: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row with title and close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.thank_you_title),
                style = MaterialTheme.typography.h6,
            )

            // Close button
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .padding(start = Spacing.a100.resolve()),
            ) {
                // The Done icon and the continue button both call the same onDismiss, so the two
                // exits behave the same way.
                Icon(imageVector = Icons.Default.Done, contentDescription = null)
            }
        }

        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        // Thank you message
        Text(
            text = stringResource(Res.string.thank_you_message),
            style = MaterialTheme.typography.body2,
        )
        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        // Continuing only closes the sheet. Nothing here reports feedback again.
        ButtonStone(
            label = stringResource(StringIds.continue_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = onDismiss,
        )
    }
}

/**
 * View displayed after a negative rating (1-2 stars).
 *
 * Asks if the user wants to provide more feedback.
 */
@Composable
private fun BadReviewFollowUpView(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same title resource as the acknowledgement view is used here. weight(1f) keeps
            // the close icon visible when the title wraps.
            Text(
                text = stringResource(Res.string.thank_you_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h6,
            )

            IconButton(
                onClick = onSecondaryClick,
                modifier = Modifier
                    .padding(start = Spacing.a100.resolve()),
            ) {
                // This icon closes the sheet through onSecondaryClick, the same as the continue
                // button, not through onPrimaryClick.
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }

        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        // Follow-up invitation message
        Text(
            text = stringResource(Res.string.follow_up_message),
            style = MaterialTheme.typography.body2,
        )

        // Spacing between message and action buttons
        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        // Main follow-up action button
        ActionButton(
            label = stringResource(Res.string.follow_up_title),
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onPrimaryClick,
        )

        // Spacing between action buttons
        Spacer(
            modifier = Modifier
                .height(Spacing.a200.resolve()),
        )

        // This button repeats the close icon's action, so the user can either ask to give more
        // feedback or leave without it.
        ButtonStone(
            label = stringResource(StringIds.continue_label),
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onSecondaryClick,
        )
    }
}
