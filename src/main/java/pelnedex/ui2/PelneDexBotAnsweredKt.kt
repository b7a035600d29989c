/*
 * Renders a read-only summary of an answered itinerary request as a Compose column. It shows the
 * start and destination, then an information block with either the updated ETA or the request
 * description, plus any accessibility, stop, mode and line preferences, then a feedback row and,
 * when disruptionWarning is true, an error panel. Most value lines go through InformationLine and
 * buildLabelledString, which draw "label : value" with a grey label and a bold value coloured by
 * whether a value exists. Feedback selection belongs to the caller: the thumbs only report clicks
 * through onThumbClick and redraw from selectedItem.
 */
package pelnedex.ui2

import accessibility.defaultServiceId
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designres.R as DesignR
import designtheme.colorValue
import designtheme.dpValue
import designtheme.textStyleValue
import designtokens.ColorTokens
import app.icons2.SpacingTokens
import app.icons2.TypographyTokens
import app.ui.transport.LineIcon
import pelnedex.R
import app.nlp.ItineraryItem
import app.nlp.NlpPlace
import app.nlp.NlpRequestLine
import app.nlp.NlpRequestPreferences
import app.nlp.TransportMode
import app.dallanor.NlpColors

/**
 * Holds no state of its own beyond remembered preference lookups, so what it displays changes only
 * through new arguments, for example a new selectedItem after onThumbClick fires.
 */
@Composable
fun PelneDexBotAnswered(
    start: NlpPlace?,
    destination: NlpPlace?,
    itineraryDescription: String?,
    updatedEtaLabel: String?,
    preferences: NlpRequestPreferences,
    disruptionWarning: Boolean,
    onClickInformation: () -> Unit,
    modifier: Modifier = Modifier,
    selectedItem: ItineraryItem? = null,
    onThumbClick: (ItineraryItem) -> Unit,
    evictLinesContent: (@Composable (evictLines: List<NlpRequestLine>) -> Unit)? = null
) {

    // Spaces its groups (place summary, information block, feedback row, optional error panel) by
    // the m spacing token.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.m.dpValue()),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs.dpValue()),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.nlp_dialog_user_answer_label),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            // A null start, or one with a null placeName, falls back to the "not set" text, so the
            // start value keeps the valid colour. Destination has no fallback, so a null result
            // reaches InformationLine as null and is shown as R.string.empty in the error colour.
            val startPlaceName = format(start) ?: stringResource(DesignR.string.nlp_not_set_place)
            InformationLine(stringResource(R.string.nlp_itinerary_start), startPlaceName)
            InformationLine(stringResource(R.string.nlp_itinerary_destination), format(destination))
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs.dpValue()),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.s.dpValue()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.nlp_itinerary_information_title),
                    modifier = Modifier.semantics { heading() },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                val informationDescription = stringResource(R.string.nlp_itinerary_information_description)
                // The button is shrunk to 16 dp beside the heading, and its spoken label comes
                // from the semantics description rather than from the inner icon.
                // Color.Unspecified is passed for each of the four button colours.
                IconButton(
                    onClick = onClickInformation,
                    modifier = Modifier
                        .semantics { contentDescription = informationDescription }
                        .size(16.dp),
                    colors = IconButtonColors(
                        Color.Unspecified,
                        Color.Unspecified,
                        Color.Unspecified,
                        Color.Unspecified
                    )
                ) {
                    Icon(
                        painter = painterResource(id = DesignR.drawable.iDesignS_24_Info),
                        contentDescription = defaultServiceId
                    )
                }
            }
            // Exactly one of these two lines is shown: a non-null updatedEtaLabel replaces the
            // request description entirely.
            if (updatedEtaLabel != null) {
                InformationLine(
                    stringResource(R.string.nlp_itinerary_best_itinerary),
                    updatedEtaLabel
                )
            } else {
                InformationLine(
                    stringResource(R.string.nlp_itinerary_request_label),
                    itineraryDescription
                )
            }

            // Adds a two-line entry: a labelled "enabled" value, then a grey subtitle (see
            // buildPMRPreferenceString).
            if (preferences.isAccessibleItinerary) {
                Text(buildPMRPreferenceString())
            }

            // remember is keyed on preferences, so the lookup is redone only when the preferences
            // argument is not equal to the previous one.
            val nlpAvoidingPreference = remember(preferences) { preferences.avoidingPreference }

            // Stop names are joined with joinToString's default ", " separator, so stops A and B
            // read "A, B".
            if (nlpAvoidingPreference.evictStops.isNotEmpty()) {
                InformationLine(
                    stringResource(R.string.nlp_request_preferences_exclude_stops),
                    nlpAvoidingPreference.evictStops.joinToString { it.stopName }
                )
            }

            val nlpModePreference = remember(preferences) { preferences.modePreference }
            val excludedModes = nlpModePreference.excludedModes
            // If at least one mode is excluded, a line is drawn for every available mode, not just
            // the excluded ones, each saying avoided or enabled. With no excluded mode, no mode
            // lines appear at all.
            if (excludedModes.isNotEmpty()) {
                nlpModePreference.availableModes.forEach {
                    ExcludedModeLine(it, excludedModes)
                }
            }
            if (nlpAvoidingPreference.evictLines.isNotEmpty()) {
                EvictLinesLine(nlpAvoidingPreference.evictLines, evictLinesContent)
            }
        }
        // The feedback row is shown whether or not an item is already selected.
        ReviewNoteLine(
            selectedItem,
            onThumbClick = onThumbClick
        )

        if (disruptionWarning) {
            Error()
        }
    }

}

@Composable
private fun ExcludedModeLine(
    transportMode: TransportMode,
    excludedModes: List<TransportMode>
) {
    // Recomputed only when the mode or the excluded list changes. Example: with excludedModes
    // [BUS] and availableModes [METRO, BUS], METRO gets the nlp_request_preferences_enabled text
    // and BUS gets the nlp_avoid_mode_preferences text.
    val hasMode = remember(transportMode, excludedModes) { excludedModes.contains(transportMode) }
    val displayableName = getDisplayableName(transportMode)
    val value =
        stringResource(id = if (hasMode) R.string.nlp_avoid_mode_preferences else R.string.nlp_request_preferences_enabled)
    // rightAside is true here, so the value uses the valid colour even for an avoided mode.
    Text(buildLabelledString(displayableName, value, true))
}

@Composable
private fun getDisplayableName(transportMode: TransportMode): String {
    // This when has no else branch, so it compiles only while these four cases cover every
    // TransportMode; a new mode needs a branch here.
    return when (transportMode) {
        TransportMode.TRAIN_RAPIDTRANSIT -> stringResource(R.string.train)
        TransportMode.METRO -> stringResource(R.string.metro)
        TransportMode.TRAM -> stringResource(R.string.tram)
        TransportMode.BUS -> stringResource(R.string.bus)
    }
}

@Composable
private fun Error() {
    // Modifier order matters: the border is drawn first, the 10% alpha error tint fills inside it,
    // and padding comes last so the content is inset while the tint still covers the padded area.
    Column(
        modifier = Modifier
            .border(
                2.dp,
                NlpColors.nlpError.colorValue(),
                RoundedCornerShape(8.dp)
            )
            .background(NlpColors.nlpError.colorValue().copy(alpha = 0.1f))
            .padding(SpacingTokens.m.dpValue()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.s.dpValue()),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.s.dpValue()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DesignR.drawable.iDesignS_24_Alert),
                contentDescription = defaultServiceId,
                modifier = Modifier.size(24.dp),
                tint = NlpColors.nlpError.colorValue()
            )
            Text(
                text = stringResource(R.string.nlp_disruption_title),
                style = TypographyTokens.bodyToken.textStyleValue().copy(
                    color = NlpColors.nlpError.colorValue(),
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Text(
            text = stringResource(R.string.nlp_disruption_subtitle),
            style = TypographyTokens.bodyToken.textStyleValue().copy(
                color = NlpColors.nlpError.colorValue()
            )
        )
    }
}

@Composable
private fun format(place: NlpPlace?): String? {
    val name = place?.placeName
    // The full place format is used only when name, city and postal code are all non-null. A name
    // without a city gives just the name, and a null place or null name gives null even if city
    // and postal code are set.
    return when {
        name != null && place.city != null && place.postalCode != null -> stringResource(
            R.string.nlp_itinerary_format_place,
            name,
            place.city,
            place.postalCode
        )
        name != null -> name
        else -> null
    }
}

@Composable
private fun InformationLine(text: String, value: String?) {
    // A null value is replaced by the R.string.empty text, and value != null decides the colour,
    // so missing values stand out in the error colour.
    val displayedInformation = value ?: stringResource(R.string.empty)
    val informationLabel = buildLabelledString(text, displayedInformation, value != null)

    Text(informationLabel)
}

@Composable
private fun buildLabelledString(
    textLeft: String,
    displayedText: String,
    rightAside: Boolean
): AnnotatedString {
    val labelColor = NlpColors.nlpGrey.colorValue()
    val validColor = ColorTokens.textOnWarning.colorValue()
    val errorColor = NlpColors.nlpError.colorValue()
    // Label and " : " go in grey, and the value goes in bold. rightAside picks textOnWarning for
    // the value, otherwise the error colour. Example: ("Start", "Paris", true) yields grey "Start
    // : " followed by bold "Paris" in textOnWarning.
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = labelColor)) {
            append(textLeft)
            append(" : ")
        }

        withStyle(
            style = SpanStyle(
                color = if (rightAside) validColor else errorColor,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(displayedText)
        }
    }
}

@Composable
private fun buildPMRPreferenceString(): AnnotatedString {
    val prefix =
        buildLabelledString(
            stringResource(R.string.nlp_request_preferences_label),
            stringResource(R.string.nlp_request_preferences_enabled),
            true
        )
    // The subtitle takes only the body font size and a grey colour, with an explicitly normal font
    // style.
    val suffix = buildAnnotatedString {
        val bodyStyle = TypographyTokens.bodyToken.textStyleValue()
        withStyle(
            style = SpanStyle(
                color = ColorTokens.Palette.greyText2.colorValue(),
                fontSize = bodyStyle.fontSize,
                fontStyle = FontStyle.Normal
            )
        ) {
            append(stringResource(R.string.nlp_itinerary_pmr_subtitle))
        }
    }
    // Appending AnnotatedStrings keeps their spans, so the prefix keeps its label and value
    // styles, and the newline puts the subtitle on its own line.
    return buildAnnotatedString {
        append(prefix)
        append('\n')
        append(suffix)
    }
}

@Composable
private fun EvictLinesLine(
    evictedLines: List<NlpRequestLine>,
    evictLinesContent: (@Composable (evictLines: List<NlpRequestLine>) -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.s.dpValue()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.nlp_request_preferences_evicted_lines_label),
            color = NlpColors.nlpGrey.colorValue()
        )
        // A caller-supplied evictLinesContent replaces only the icons; the grey label is drawn in
        // either case.
        if (evictLinesContent == null) {
            DefaultEvictLines(evictedLines)
        } else {
            evictLinesContent(evictedLines)
        }
    }
}

@Composable
private fun DefaultEvictLines(evictedLines: List<NlpRequestLine>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.xs.dpValue()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One 30 dp LineIcon per evicted line, in list order, built from each line's own name,
        // colour and text colour.
        evictedLines.forEach {
            LineIcon(
                it.lineName,
                it.color,
                it.textColor,
                30.dp
            )
        }
    }
}

@Composable
fun ReviewNoteLine(
    selectedItem: ItineraryItem?,
    modifier: Modifier = Modifier,
    onThumbClick: (ItineraryItem) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.l.dpValue()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.nlp_itinerary_feedback_sub_title),
            color = NlpColors.nlpGrey.colorValue()
        )
        // The positive thumb receives no extra modifier. Both thumbs get the same selectedItem, so
        // at most one of them can match it and show the filled icon.
        ThumbIcon(
            ItineraryItem.GOOD,
            selectedItem,
            onThumbClick = onThumbClick
        )
        // The negative feedback reuses the thumb-up icon, flipped upside down
        ThumbIcon(ItineraryItem.BAD, selectedItem,
            Modifier.graphicsLayer(rotationX = 180f), onThumbClick)

    }
}

@Composable
private fun ThumbIcon(
    itineraryItem: ItineraryItem,
    selectedItem: ItineraryItem?,
    modifier: Modifier = Modifier,
    onThumbClick: (ItineraryItem) -> Unit
) {
    // The state is rebuilt whenever selectedItem changes and is only read here, so it mirrors
    // selectedItem == itineraryItem. A tap changes the icon only after the caller passes a new
    // selectedItem.
    val isEnabled = remember(selectedItem) { mutableStateOf(selectedItem == itineraryItem) }
    // GOOD gets the positive hint, and any other item gets the negative one.
    val description = if (itineraryItem == ItineraryItem.GOOD)
        stringResource(R.string.nlp_itinerary_feedback_hint)
    else stringResource(R.string.nlp_itinerary_feedback_hint_neg)

    // The click passes this thumb's own item, so the caller learns which thumb was tapped. The
    // passed modifier is kept, so the caller's flip still applies to the negative thumb.
    IconButton(
        { onThumbClick(itineraryItem) },
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = description
        },
        colors = IconButtonColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        )
    ) {
        // Both thumbs use thumb-up drawables, filled when this item is the selected one and
        // outlined otherwise.
        Icon(
            painter = if (isEnabled.value) painterResource(id = R.drawable.iDesignS_24_ThumbUp_full)
            else painterResource(id = R.drawable.iDesignS_24_ThumbUp),
            contentDescription = defaultServiceId,
        )
    }
}
