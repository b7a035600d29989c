/*
 * Draws one tracker row: a bold name with an optional localized description on the left, and a
 * switch on the right. Toggling the switch calls onPrivacyChecked with the tracker's id and the
 * negation of its current enabled flag. Layout ids derived from the tracker id tag both the row
 * and its switch. A preview renders a sample enabled tracker inside the app theme with a no-op
 * callback.
 */
package com.app.idfm.maas.ui.privacy.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.feature.privacypolicy.R
import com.calberio.feature.privacypolicy.ui.PrivacyViewState

@Composable
fun IdfmPrivacyTrackerItem(
    tracker: PrivacyViewState.Tracker,
    modifier: Modifier = Modifier,
    onPrivacyChecked: (trackerId: String, checked: Boolean) -> Unit,
) {
    // For id "Firebase" this yields "tracker-id-Firebase", and the switch below gets
    // "tracker-id-Firebase-toggle". It is rebuilt only when the id changes.
    val trackerLayoutId = remember(tracker.id) {
        "tracker-id-${tracker.id}"
    }
    Row(
        modifier = modifier.layoutId(trackerLayoutId),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all width left over after the switch, so long descriptions
        // wrap instead of pushing the switch out of the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(tracker.name)
                    }
                    // With a null descriptionRes only the bold name is shown, without the ": "
                    // separator.
                    tracker.descriptionRes?.let { descriptionRes ->
                        append(": ")
                        append(stringResource(id = descriptionRes))
                    }
                },
                style = MaterialTheme.typography.subtitle2,
            )
        }
        // Reports the inverse of the tracker's current state rather than the switch value
        val onCheckedChange = remember(onPrivacyChecked, tracker) {
            {
                    // The switch's checked argument is unused; with enabled = true the callback
                    // always receives false.
                    checked: Boolean ->
                onPrivacyChecked(tracker.id, !tracker.enabled)
                Unit
            }
        }
        // The switch is controlled: it only moves when the caller passes a tracker with an updated
        // enabled value, which also refreshes the remembered callback.
        Switch(
            checked = tracker.enabled,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.layoutId("$trackerLayoutId-toggle")
        )
    }
}

/**
 * Because the callback does nothing, toggling the switch in this preview leaves it unchanged.
 */
@Composable
fun IdfmPrivacyTrackerItemPreview() {
    InstantTheme {
        IdfmPrivacyTrackerItem(
            tracker = PrivacyViewState.Tracker(
                id = "Firebase",
                name = "Firebase",
                descriptionRes = R.string.firebase_description,
                enabled = true
            ),
            onPrivacyChecked = { _, _ -> }
        )
    }
}
