/*
 * Draws a privacy notice in which one phrase is styled as a link and opens the policy when tapped.
 * The text's colour is applied first and the link style is laid over the phrase, so the phrase's
 * colour wins. Taps are matched against the phrase's character range. Accessibility gets a
 * whole-element label and click action that open the same link.
 */
package com.calberio.feature.privacypolicy.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * The privacy description: [text] with its [textToHighlight] part shown as a link. A tap on that part
 * hands the policy's [link] and the page title [accessibilityLabelResId] (also the link's spoken label)
 * to [onPrivacyClicked].
 */
@Composable
fun PrivacyClickableDescription(
    text: String,
    textToHighlight: String,
    link: String,
    onPrivacyClicked: (Pair<String, Int>) -> Unit,
    accessibilityLabelResId: Int,
    textColor: Color,
) {
    // indexOf returns -1 when the phrase is absent; every later use checks start >= 0 first. For
    // example, "privacy policy" in "Read our privacy policy" gives start 9 and end 23.
    val start = text.indexOf(textToHighlight)
    val end = start + textToHighlight.length
    val description = buildAnnotatedString {
        append(text)
        addStyle(SpanStyle(color = textColor), 0, text.length)
        if (start >= 0) {
            addStyle(SpanStyle(color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline), start, end)
        }
    }
    val label = stringResource(accessibilityLabelResId)
    // The tap handler and the accessibility action share this lambda, so both pass the same link
    // and title id.
    val open = { onPrivacyClicked(link to accessibilityLabelResId) }
    // The offset lambda opens the link only for characters start until end; other taps do nothing.
    ClickableText(
        text = description,
        style = MaterialTheme.typography.body1,
        modifier = Modifier.semantics {
            contentDescription = label
            // Returning true reports the action as handled.
            onClick { open(); true }
        },
    ) { offset -> if (start >= 0 && offset in start until end) open() }
}
