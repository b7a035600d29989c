/*
 * Exposes fixed sample content as composable lambdas: one shows the answered bot icon, and three
 * call pelneDexBotAnswered with hardcoded places, preferences and date or time text. Each public
 * val wraps a private composable, so callers can store or pass it wherever a plain `@Composable ()
 * -> Unit` is expected. No state is shared: each content function builds its NlpPlace and
 * NlpRequestPreferences objects again on every composition, without remember. The three answer
 * samples differ in which of arrival, date, time and preferences they fill in, and in the
 * noBreakOnLongTrip flag.
 */
package pelnedex.ui2

import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import app.accessibility.botIconContentDescription
import app.icons.BotIcons
import app.nlp.NlpAvoidingPreference
import app.nlp.NlpModePreference
import app.nlp.NlpPlace
import app.nlp.NlpRequestLine
import app.nlp.NlpRequestPreferences
import app.nlp.NlpRequestStop
import app.nlp.PlaceType
import app.nlp.TransportMode

/**
 * Sample content for the bot's itinerary answer: the bot icon and answers
 * with and without preferences, arrival or date.
 */
object PelneDexBotAnsweredSingletons {

    /**
     * Holding the call in a val lets the icon be passed around as a value rather than called
     * directly.
     */
    val iconComposable: @Composable () -> Unit = { BotAnsweredIcon() }

    @Composable
    private fun BotAnsweredIcon() {
        // rememberVectorPainter keeps the painter across recompositions, and the content
        // description lets screen readers announce the icon.
        Icon(painter = rememberVectorPainter(BotIcons.answered), contentDescription = botIconContentDescription())
    }

    val metroItineraryComposable: @Composable () -> Unit = { ItineraryContent() }

    @Composable
    private fun ItineraryContent() {
        // The NlpPlace arguments are positional, so they depend on the constructor's parameter
        // order; both sample places use 0.0 for both coordinates.
        val departure = NlpPlace(
            "1",
            "Châtelet les Halles",
            0.0,
            0.0,
            PlaceType.ADDRESS,
            null,
            "Paris",
            "75000",
            null,
        )
        val arrival = NlpPlace(
            "2",
            "Gare Montparnasse",
            0.0,
            0.0,
            PlaceType.ADDRESS,
            null,
            "Paris",
            "75000",
            null,
        )
        // This is the richest preferences sample: every TransportMode entry with METRO as
        // thenMode, two stops to avoid, and two lines whose colours are six-digit hex strings
        // without a leading '#'.
        val preferences = NlpRequestPreferences(
            true,
            modes = NlpModePreference(
                modes = TransportMode.entries,
                thenMode = listOf(TransportMode.METRO),
            ),
            avoiding = NlpAvoidingPreference(
                stops = listOf(
                    NlpRequestStop(lonLat = "1", name = "Le Châtelet"),
                    NlpRequestStop(lonLat = "2", name = "Saint-Lazare"),
                ),
                lines = listOf(
                    NlpRequestLine(
                        id = "1", code = "2", type = "METRO", hexBackground = "000000", hexText = "FFFFFF", null,
                    ), NlpRequestLine(
                        id = "C01371", code = "1", type = "METRO", hexBackground = "FFBE00", hexText = "000000", null,
                    )
                ),
            ),
        )
        // The unnamed null binds by position, so it only reaches the intended parameter while that
        // parameter directly follows modifier in pelneDexBotAnswered; reordering that
        // signature would silently shift it.
        pelneDexBotAnswered(
            departure = departure,
            arrival = arrival,
            date = "jeu. 15 mai 12h30",
            time = null,
            preferences = preferences,
            noBreakOnLongTrip = true,
            onRetryNoBreakOnLongTrip = {},
            modifier = Modifier.background(Color.White),
            null,
            onItineraryClick = {},
        )
    }

    /**
     * This sample has a departure and an arrival, no preferences, the date text "Maintenant" and
     * no time.
     */
    val nowItineraryComposable: @Composable () -> Unit = { NowItineraryContent() }

    @Composable
    private fun NowItineraryContent() {
        val departure = NlpPlace(
            "1",
            "Châtelet les Halles",
            0.0,
            0.0,
            PlaceType.ADDRESS,
            null,
            "Paris",
            "75000",
            null,
        )
        val arrival = NlpPlace(
            "2",
            "Gare Montparnasse",
            0.0,
            0.0,
            PlaceType.ADDRESS,
            null,
            "Paris",
            "75000",
            null,
        )
        // The empty constructor call compiles only while every NlpRequestPreferences parameter has
        // a default value.
        val preferences = NlpRequestPreferences()
        pelneDexBotAnswered(
            departure = departure,
            arrival = arrival,
            date = "Maintenant",
            time = null,
            preferences = preferences,
            noBreakOnLongTrip = true,
            onRetryNoBreakOnLongTrip = {},
            modifier = Modifier.background(Color.White),
            null,
            onItineraryClick = {},
        )
    }

    /**
     * This sample has only a departure and the time "16h"; arrival and date are null.
     */
    val sixteenHourComposable: @Composable () -> Unit = { SixteenHourContent() }

    @Composable
    private fun SixteenHourContent() {
        val departure = NlpPlace(
            "1",
            "Châtelet les Halles",
            0.0,
            0.0,
            PlaceType.ADDRESS,
            null,
            "Paris",
            "75000",
            null,
        )
        val preferences = NlpRequestPreferences()
        // This is the only sample that passes noBreakOnLongTrip as false; the other two pass true.
        pelneDexBotAnswered(
            departure = departure,
            arrival = null,
            date= null,
            time = "16h",
            preferences = preferences,
            noBreakOnLongTrip = false,
            onRetryNoBreakOnLongTrip = {},
            modifier = Modifier.background(Color.White),
            null,
            onItineraryClick = {},
        )
    }
}
