/*
 * Shows an informational note for a nullable reservation state. The with-reservation value
 * produces a full-width, tinted, bordered row holding an icon and a fixed message, and null
 * produces nothing. The note's text and image are always the same, so the state only decides
 * whether the row appears.
 */
package ui.journey.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.routev2.ui.DownloadCertificateState
import app.resources6.BikeResIds
import app.resources6.StringIds2
import designsystem.ColorIds

@Composable
fun JourneyNote(
    note: DownloadCertificateState.ReservationState?,
    modifier: Modifier = Modifier,
) {
    when (note) {
        DownloadCertificateState.ReservationState.WITH_RESERVATION -> WithReservationNote(modifier)
        // Null renders nothing, so callers can pass the state straight through without their own
        // check.
        null -> Unit
    }
}

@Composable
fun WithReservationNote(modifier: Modifier = Modifier) {
    val base = colorResource(ColorIds.reservationNote)
    // Order matters here. The caller's modifier comes first, so its size and offsets apply outside
    // the note. The background and border then use the same medium shape as the clip. Padding
    // comes last, so the icon and text are inset inside the outline rather than drawn over it.
    Row(
        modifier
            .fillMaxWidth()
            .background(base, MaterialTheme.shapes.medium)
            .clip(MaterialTheme.shapes.medium)
            .border(1.dp, MaterialTheme.colors.primary, MaterialTheme.shapes.medium)
            .padding(SpacingTokens.spacingSm.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative and carries no content description. The text beside it conveys
        // the note.
        Image(
            painter = painterResource(BikeResIds.reservationIcon),
            contentDescription = null,
        )
        Text(
            text = stringResource(StringIds2.withReservationNote),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.body2,
        )
    }
}
