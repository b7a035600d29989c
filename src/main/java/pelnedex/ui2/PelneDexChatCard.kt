/*
 * Renders one voice-assistant exchange as a full-width card, with the user's words on top and a
 * bot section below whose content follows the session state. PelneDexChatCard picks the user text
 * and passes the same state, flags and callbacks to BotSection. BotSection adds BotHeader for
 * BotAnswered and WaitingResponse. It then sends BotAnswered to pelneDexBotAnswered with the
 * answer's positions, dates, service and review note, and WaitingResponse to BotWaitingResponse's
 * spinning icon. Talking and Listening get no bot content.
 */
package pelnedex.ui2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.assistant.VoiceAssistantState
import app.icons2.SpacingTokens
import app.dallanor.IdfmCard
import app.dallanor.NlpColors
import app.mapping.table.color
import app.mapping.table.spacing
import app.nlp.ItineraryItem
import app.nlp.NlpRequestLine
import designsystem.component.defaultServiceId
import pelnedex.R
import androidx.compose.ui.graphics.Color

/**
 * The onItemClick and onAction callbacks and the optional content slot, which receives a list of
 * request lines, are not used here. They are only forwarded unchanged to BotSection. The outer
 * Column uses L spacing between query and bot section, larger than the M spacing inside
 * BotSection.
 */
@Composable
fun PelneDexChatCard(
    state: VoiceAssistantState.SessionState,
    showDetails: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (ItineraryItem) -> Unit = {},
    onAction: () -> Unit = {},
    content: @Composable ((List<NlpRequestLine>) -> Unit)? = null,
) {
    IdfmCard(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(spacing(SpacingTokens.spacingMToken)),
            verticalArrangement = Arrangement.spacedBy(spacing(SpacingTokens.spacingLToken)),
            horizontalAlignment = Alignment.Start,
        ) {
            // While the state is Listening, a localized listening string replaces state.userInput.
            // Every other state shows userInput as it stands.
            val userText = if (state is VoiceAssistantState.SessionState.Listening) {
                stringResource(R.string.nlp_itinerary_listening)
            } else {
                state.userInput
            }
            UserQueryText(text = userText)
            BotSection(
                state = state,
                showDetails = showDetails,
                onItemClick = onItemClick,
                onAction = onAction,
                content = content,
            )
        }
    }
}

/**
 * Shows the bot side of the card for the given state. It takes no modifier, so its size and
 * padding come from the enclosing Column in PelneDexChatCard.
 */
@Composable
fun BotSection(
    state: VoiceAssistantState.SessionState,
    showDetails: Boolean,
    onItemClick: (ItineraryItem) -> Unit,
    onAction: () -> Unit = {},
    content: @Composable ((List<NlpRequestLine>) -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing(SpacingTokens.spacingMToken)),
        horizontalAlignment = Alignment.Start,
    ) {
        // The bot header is shown while the bot is answering or preparing an answer
        if (state is VoiceAssistantState.SessionState.BotAnswered || state is VoiceAssistantState.SessionState.WaitingResponse) {
            BotHeader()
        }
        // Only the BotAnswered branch reads fields off the state: positions, dates,
        // params.serviceToShow and reviewNote, which becomes refinementHint. Talking and Listening
        // map to Unit. Since the header check above also excludes them, the section draws nothing
        // for those two states.
        when (state) {
            is VoiceAssistantState.SessionState.BotAnswered -> pelneDexBotAnswered(
                fromLocation = state.fromPosition,
                toLocation = state.toPosition,
                startDate = state.departureDate,
                endDate = state.arrivalDate,
                showDetails = showDetails,
                serviceToShow = state.params.serviceToShow,
                onAction = onAction,
                onItemClick = onItemClick,
                refinementHint = state.reviewNote,
                content = content,
            )
            is VoiceAssistantState.SessionState.WaitingResponse -> BotWaitingResponse()
            is VoiceAssistantState.SessionState.Talking, is VoiceAssistantState.SessionState.Listening -> Unit
        }
    }
}

/**
 * Two decorative icons frame a literal label drawn in the aiHighlight color. Color.Unspecified as
 * the tint keeps each drawable's own colors instead of applying the current content color.
 */
@Composable
fun BotHeader() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing(SpacingTokens.spacingSToken)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_bot_header_leading),
            contentDescription = defaultServiceId,
            tint = Color.Unspecified,
        )
        Text(
            text = "Agent IA",
            color = color(NlpColors.aiHighlight),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Icon(
            painter = painterResource(R.drawable.ic_bot_header_trailing),
            contentDescription = defaultServiceId,
            tint = Color.Unspecified,
        )
    }
}

/**
 * Shown under BotHeader while the state is WaitingResponse: a rotating icon beside a grey
 * localized waiting message.
 */
@Composable
fun BotWaitingResponse() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing(SpacingTokens.spacingSToken)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The angle goes linearly from 0 to 360 over 1000 ms, then restarts at 0, so the icon
        // turns at a steady 360 degrees per second. For example, 250 ms into a cycle the icon is
        // rotated 90 degrees. Because the start and end angles look the same, the restart leaves
        // no visible jump.
        val rotation by rememberInfiniteTransition(label = "icon rotation").animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "rotation animation",
        )
        Icon(
            painter = painterResource(R.drawable.ic_bot_waiting),
            contentDescription = defaultServiceId,
            modifier = Modifier.rotate(rotation),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(R.string.nlp_itinerary_waiting_response),
            color = color(NlpColors.nlpGrey),
        )
    }
}
