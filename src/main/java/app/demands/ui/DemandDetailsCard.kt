/*
 * Renders a read-only Compose card that describes one demand. DemandDetailsCard wraps
 * DemandDetailsBody in AppCard, and the body stacks the case header, the status block, the
 * category and a section that depends on the demand's subtype, with the user comment last.
 * Dividers separate the first three blocks. Every date goes through formatWithPattern with the
 * shared date_pattern string resource. HeaderInfo, StatusInfo and DetailRow take plain values
 * rather than a Demand, so they can be reused on their own.
 */
package app.demands.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.R as CommonR
import app.demands.DemandStatus
import app.demands.toIconRes
import app.demands.toLabelRes
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import app.support.R
import app.util.formatWithPattern
import java.util.Date

@Composable
fun DemandDetailsCard(
    demand: Demand,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier) {
        DemandDetailsBody(demand)
    }
}

@Composable
private fun DemandDetailsBody(demand: Demand) {
    // spacedBy puts the large gap between every child, dividers included, so each divider sits one
    // spacing step from the blocks on either side.
    Column(
        modifier = Modifier.padding(
            top = resolveSpacing(SpacingTokens.spacingLg),
            bottom = resolveSpacing(SpacingTokens.spacingXxl),
        ),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        HeaderInfo(demand.caseNumber, demand.creationDate)
        Divider(color = colorResource(ColorIds.divider))
        StatusInfo(demand.status, demand.modificationDate)
        Divider(color = colorResource(ColorIds.divider))
        // The category row is always shown. After it, a chain of safe casts joined by ?: picks at
        // most one subtype section: also returns its non-null receiver, so the first cast that
        // succeeds stops the chain. A demand that is both DemandUpdateInfo and a dispute type
        // would show only the update fields.
        DetailRow(stringResource(R.string.category), demand.category)
        (demand as? DemandUpdateInfo)?.also { info ->
            Text(
                stringResource(R.string.new_info),
                Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                style = MaterialTheme.typography.h6,
            )
            // Each null field is skipped, so an update with all four fields null shows only the
            // "new info" heading.
            info.newCivility?.also { DetailRow(stringResource(R.string.civility), it) }
            info.newLastName?.also { DetailRow(stringResource(R.string.last_name), it) }
            info.newFirstName?.also { DetailRow(stringResource(R.string.first_name), it) }
            // The birth date uses the same pattern as the header and status dates, so all dates on
            // the card read alike.
            info.newBirthDate?.also {
                DetailRow(
                    stringResource(R.string.birth_date),
                    it.formatWithPattern(stringResource(CommonR.string.date_pattern))
                )
            }
        } ?: (demand as? DemandDisputeTrip)?.also { trip ->
            DetailRow(stringResource(id = R.string.dispute_reason), trip.contestationReason ?: "")
        } ?: (demand as? DemandDisputeBill)?.also { bill ->
            DetailRow(stringResource(id = R.string.bill_number), bill.invoiceId ?: "")
            // Dispute rows fall back to an empty string rather than being skipped, so a null
            // invoice id or reason still shows its title above a blank line.
            DetailRow(stringResource(id = R.string.dispute_reason), bill.contestationReason ?: "")
        }
        // Only a null comment hides this row; an empty string still renders a title with no text
        // under it.
        demand.userComment?.also { DetailRow(stringResource(R.string.customer_description), it) }
    }
}

@Composable
fun DetailRow(title: String, detail: String, modifier: Modifier = Modifier) {
    // Horizontal padding is appended to the caller's modifier, so any padding the caller passes
    // adds to it instead of replacing it.
    Column(
        modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        Text(title, style = MaterialTheme.typography.h6)
        Text(
            detail,
            Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXs)),
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun HeaderInfo(caseNumber: Int, creationDate: Date, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        // The h6 style is copied with an 18sp size, so the title stands out from the h6 labels
        // elsewhere on the card.
        Text(
            stringResource(R.string.request),
            style = MaterialTheme.typography.h6.copy(fontSize = 18.sp)
        )
        Text(
            stringResource(R.string.case_number, caseNumber),
            Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXxs)),
            color = colorResource(ColorIds.text_secondary),
            style = MaterialTheme.typography.body1,
        )
        // Both texts take weight(1f), so each gets half the row width. With the date
        // right-aligned, the label sits at the left edge and the date at the right edge.
        Row(
            Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXs)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.creation_date),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                modifier = Modifier.weight(1f),
                text = creationDate.formatWithPattern(stringResource(CommonR.string.date_pattern)),
                color = colorResource(ColorIds.text_secondary),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Right,
            )
        }
    }
}

@Composable
fun StatusInfo(
    status: DemandStatus,
    modificationDate: Date,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
    ) {
        // The dot and the label are centred vertically against each other. The label's start
        // padding keeps it off the dot.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Colored dot marking the status
            Box(
                Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(colorResource(status.toIconRes()))
            )
            Text(
                stringResource(status.toLabelRes()),
                modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.spacingXs)),
                style = MaterialTheme.typography.h6
            )
        }
        Row(
            Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXs)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This row uses the same half-and-half split as the creation-date row in HeaderInfo,
            // but with an overline style for the label.
            Text(
                stringResource(R.string.last_modification_date),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.overline
            )
            Text(
                modificationDate.formatWithPattern(stringResource(CommonR.string.date_pattern)),
                modifier = Modifier.weight(1f),
                color = colorResource(ColorIds.text_secondary),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Right
            )
        }
    }
}
