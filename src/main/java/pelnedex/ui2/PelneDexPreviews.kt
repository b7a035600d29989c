/*
 * Holds composable lambdas that each render one fixed view for the NLP itinerary UI. The lambdas
 * show either DefaultErrorTextPreview, a hint text, or PelneDexContentPreview built with a
 * hard-coded VoiceAssistantState. Every PelneDexContentPreview call here passes false as its
 * second argument, so the lambdas differ only in the state they pass. Each lambda can only run
 * inside a composition, because it is a @Composable function type.
 */
package pelnedex.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import app.nlp.NlpParams
import app.nlp.NlpPlace
import app.nlp.PlaceType
import nlpresources.R
import app.assistant.VoiceAssistantState
import app.dallanor.NlpColors
import tokens.getHoverColor
import tokens.getHoverStyle
import app.icons2.TypographyTokens
import java.util.Date

/**
 * Shared composable lambdas used by the NLP itinerary screen and its previews.
 */
object PelneDexPreviews {

    /**
     * Renders the same output as emptyStatePreview: both delegate to DefaultErrorTextPreview with
     * no arguments.
     */
    val defaultContentPreview: @Composable () -> Unit = {
        DefaultErrorTextPreview()
    }

    val emptyStatePreview: @Composable () -> Unit = {
        DefaultErrorTextPreview()
    }


    /**
     * stringResource resolves the hint through the current composition's resources, so the shown
     * text follows the device locale. The copy keeps the hover body style but sets fontStyle to
     * Normal.
     */
    val screenLambda: @Composable () -> Unit = {
        val titleText = stringResource(R.string.nlp_itinerary_hint)
        Text(
            text = titleText,
            style = TypographyTokens.bodyToken.getHoverStyle().copy(
                fontStyle = FontStyle.Normal
            ),
            color = NlpColors.nlpGrey.getHoverColor()
        )
    }

    /**
     * Differs from collapsedLambda only in isEch, which is true here and false there.
     */
    val toggledOnLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.Onboarding(
                isEch = true
            ),
            false
        )
    }

    /**
     * Only the origin is filled, with 0.0 coordinates, and toPosition is null. departureDate is
     * the display string, while departureDateTime takes Date() each time the lambda runs.
     */
    val addressLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.SessionState.BotAnswered(
                micAvailable = true,
                userInput = "Je veux aller chez moi",
                fromPosition = NlpPlace(
                    placeId = "1",
                    placeName = "Châtelet les Halles",
                    longitude = 0.0,
                    latitude = 0.0,
                    type = PlaceType.ADDRESS,
                    inseeCode = null,
                    city = "Paris",
                    postalCode = "75000",
                    iconType = null
                ),
                toPosition = null,
                departureDate = "Maintenant",
                params = NlpParams(
                    requestId = "12345",
                    from = null,
                    to = null,
                    departureDateTime = Date(),
                    null
                )
            ),
            false
        )
    }

    val homeShortcutLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.SessionState.WaitingResponse(userInput = "Je veux aller chez moi", micAvailable = true),
            false
        )
    }

    val collapsedLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.Onboarding(
                isEch = false
            ),
            false
        )
    }

    val bannerLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.SessionState.Listening(
                isEch = true
            ),
            false
        )
    }

    /**
     * The state carries the partial input "Je veux", with true as its second positional argument.
     */
    val shortTextLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.SessionState.Talking(
                userInput = "Je veux",
                true
            ),
            false
        )
    }

    /**
     * Renders the Error state with isEch set to true.
     */
    val selectedLambda: @Composable () -> Unit = {
        PelneDexContentPreview(
            state = VoiceAssistantState.Error(
                isEch = true
            ),
            false
        )
    }
}
