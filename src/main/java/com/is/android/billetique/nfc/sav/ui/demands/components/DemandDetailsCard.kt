/*
 * Renders the detail card for one customer-service demand with Jetpack Compose. DemandDetailsCard
 * stacks HeaderInfo, StatusInfo and a series of DetailRow entries inside an AppCard, with light
 * grey dividers between them. It then adds rows chosen by the runtime subtype of the demand. The
 * helpers hold no state and read only their parameters, resources and theme values, so recomposing
 * with a new demand redraws everything. Dates go through formatWithPattern, imported under the
 * name toString, using the pattern from SdkR.string.date_format_ymd.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calberio.design.R as DesignR
import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R as IdfmR
import com.calberio.sdk.R as SdkR
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.demands.DemandDetailItem
import com.`is`.android.billetique.nfc.models.demands.DemandDisputeBill
import com.`is`.android.billetique.nfc.models.demands.DemandDisputeTrip
import com.`is`.android.billetique.nfc.models.demands.DemandUpdateInfo
import com.`is`.android.billetique.nfc.models.demands.MyDemandStatus
import com.`is`.android.billetique.nfc.sav.ui.demands.getColor
import com.`is`.android.billetique.nfc.sav.ui.demands.getName
import app.util.formatWithPattern as toString

import java.util.Date

/**
 * Lays out the full card for demand. The caller's modifier goes only to the outer AppCard, while
 * the inner composables start from a fresh Modifier, so outer sizing or padding is not applied a
 * second time inside.
 */
@Composable
fun DemandDetailsCard(demand: DemandDetailItem, modifier: Modifier = Modifier) {
    AppCard(modifier) {
        // spacedBy puts medium spacing between each pair of children, dividers included. Top
        // padding is medium and bottom padding is large.
        Column(
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            modifier = Modifier.padding(
                top = MaterialTheme.spacings.medium,
                bottom = MaterialTheme.spacings.large
            )
        ) {
            HeaderInfo(demand.caseNumber, demand.creationDate)
            Divider(color = colorResource(id = DesignR.color.grey_light))
            StatusInfo(demand.status, demand.modificationDate)
            Divider(color = colorResource(id = DesignR.color.grey_light))

            // The category row appears for every demand, before any subtype-specific rows.
            DetailRow(
                stringResource(id = R.string.demand_details_object_tilte),
                demand.category
            )
            // Extra rows depending on the kind of demand
            when (demand) {
                is DemandUpdateInfo -> {
                    // This heading is shown for an update-information demand even when all four
                    // new values are null. In that case it stands alone above the user comment.
                    Text(
                        text = stringResource(id = R.string.demand_details_updated_information),
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.spacings.medium),
                        style = MaterialTheme.typography.subtitle1
                            .copy(fontWeight = FontWeight.SemiBold),
                    )
                    // Each changed field is optional, and a null value skips its row entirely.
                    // Only the fields that were set appear, in the order civility, last name,
                    // first name, birth date.
                    demand.newCivility?.let {
                        DetailRow(
                            stringResource(id = R.string.demand_details_civility),
                            it
                        )
                    }
                    demand.newLastName?.let {
                        DetailRow(
                            stringResource(id = R.string.demand_details_last_name),
                            it
                        )
                    }
                    demand.newFirstName?.let {
                        DetailRow(
                            stringResource(id = R.string.demand_details_first_name),
                            it
                        )
                    }
                    // This call resolves to the imported formatWithPattern, not Date.toString,
                    // because Date has no toString member that takes a String. The date is
                    // rendered with the pattern from date_format_ymd.
                    demand.newBirthDate?.let {
                        DetailRow(
                            stringResource(id = R.string.demand_details_birthday),
                            it.toString(stringResource(id = SdkR.string.date_format_ymd))
                        )
                    }
                }
                is DemandDisputeTrip -> {
                    // Unlike the update fields, a null reason does not hide the row. The title is
                    // still shown, with an empty detail line below it.
                    DetailRow(
                        stringResource(id = R.string.demand_details_nature_of_contestation),
                        demand.contestationReason ?: ""

                    )
                }
                is DemandDisputeBill -> {
                    // The trip rule applies here too: a null invoiceId or contestationReason gives
                    // a titled row with empty text. Any other DemandDetailItem type matches no
                    // branch and adds nothing here.
                    DetailRow(
                        stringResource(id = R.string.demand_details_invoice_concerned),
                        demand.invoiceId ?: ""

                    )
                    DetailRow(
                        stringResource(id = R.string.demand_details_nature_of_contestation),
                        demand.contestationReason ?: ""

                    )
                }
            }
            // The comment row is shown for every subtype, last in the card, and only when
            // userComment is non-null.
            demand.userComment?.let {
                DetailRow(
                    stringResource(id = R.string.demand_details_your_message),
                    it
                )
            }
        }
    }
}

/**
 * Shows the status as a coloured dot plus its name, then a label and date row for the last
 * modification. getColor and getName supply resource ids, which colorResource and stringResource
 * resolve.
 */
@Composable
fun StatusInfo(
    status: MyDemandStatus,
    modificationDate: Date,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .padding(
                horizontal = MaterialTheme.spacings.medium
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 16 dp square, clipped to a circle and filled with the status colour.
            Box(
                Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(colorResource(id = status.getColor()))
            )
            Text(
                text = stringResource(id = status.getName()),
                modifier = Modifier
                    .padding(start = MaterialTheme.spacings.small),
                style = MaterialTheme.typography.subtitle1
                    .copy(fontWeight = FontWeight.SemiBold)
            )
        }
        // Both texts take weight 1, so each gets half the row width, and the date is right-aligned
        // in its half. A long label wraps within its half rather than pushing the date aside.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = MaterialTheme.spacings.small)) {
            Text(
                text = stringResource(id = R.string.demand_details_modification_date),
                modifier = Modifier
                    .weight(1.0f),
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                text = modificationDate.toString(stringResource(id = SdkR.string.date_format_ymd)),
                modifier = Modifier.weight(1.0f),
                color = colorResource(id = IdfmR.color.ticketing_title_text_color),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.body1
                    .copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

/**
 * Builds the title, case number and creation date block. caseNumber is passed as a format argument
 * to demand_details_demand_number, so the number only appears if that string contains a matching
 * placeholder.
 */
@Composable
fun HeaderInfo(
    caseNumber: Int,
    creationDate: Date,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .padding(
                horizontal = MaterialTheme.spacings.medium
            )
    ) {
        // The title overrides subtitle1 with an 18 sp size and semibold weight.
        Text(
            text = stringResource(id = R.string.demand_details_your_demand_sub_title),
            style = MaterialTheme.typography.subtitle1
                .copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
        )
        Text(
            text = stringResource(id = R.string.demand_details_demand_number, caseNumber),
            modifier = Modifier
                .padding(top = MaterialTheme.spacings.extraSmall),
            color = colorResource(id = IdfmR.color.ticketing_title_text_color),
            style = MaterialTheme.typography.body1,
        )
        // Uses the same half-and-half layout as the modification date row in StatusInfo, but the
        // label uses subtitle2.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = MaterialTheme.spacings.small)) {
            Text(
                text = stringResource(id = R.string.demand_details_creation_date),
                modifier = Modifier
                    .weight(1.0f),
                style = MaterialTheme.typography.subtitle2,
            )
            Text(
                text = creationDate.toString(stringResource(id = SdkR.string.date_format_ymd)),
                modifier = Modifier.weight(1.0f),
                color = colorResource(id = IdfmR.color.ticketing_title_text_color),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.body1
                    .copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

/**
 * Places the title above the detail, both indented by medium horizontal padding like the other
 * sections, so their left edges line up. An empty detail still produces a Text with its small top
 * padding.
 */
@Composable
fun DetailRow(title: String, detail: String, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .padding(
                horizontal = MaterialTheme.spacings.medium
            )
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.subtitle1
                .copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            text = detail,
            modifier = Modifier
                .padding(top = MaterialTheme.spacings.small),
            style = MaterialTheme.typography.body1
        )
    }
}
