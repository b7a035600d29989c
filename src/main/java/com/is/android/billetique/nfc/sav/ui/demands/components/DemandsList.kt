/*
 * Renders a scrollable list of customer-service demands in Compose. DemandsList puts a sticky
 * header naming the active tab above one DemandItem row per demand, and a tapped row passes its
 * case number back through onDemandClick. HeaderTitle and DemandItem both draw on the surface
 * color and end with a Divider. Both pass listShadowItem flags, and the second flag is true only
 * for the list's last row. Two previews render a single row and a three-row list from sample data.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.listShadowItem
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import com.`is`.android.billetique.nfc.models.demands.MyDemandStatus
import com.`is`.android.billetique.nfc.models.demands.MyDemandType
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import com.`is`.android.billetique.nfc.sav.ui.demands.getColor
import com.`is`.android.billetique.nfc.sav.ui.demands.listHeaderTitle
import com.`is`.android.billetique.nfc.sav.ui.demands.getName
import app.util.formatWithPattern as toString

import java.util.Date

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds no state: the caller owns the demand list and decides what a click on a case number does.
 * The opt-in is required because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DemandsList(
    activeTab: MyDemandsTab,
    demands: ImmutableList<MyDemandItem>,
    onDemandClick:(Int)->Unit,
    modifier: Modifier = Modifier,
) {
    // The large bottom content padding leaves space below the last row when the list is scrolled
    // to the end.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = MaterialTheme.spacings.large)
    ) {
        // The header stays pinned at the top while the rows scroll beneath it.
        stickyHeader {
            // The background-colored layer sits under HeaderTitle's own surface background, so the
            // pinned header hides the rows that scroll behind it.
            HeaderTitle(activeTab, Modifier.background(MaterialTheme.colors.background).listShadowItem(true, false, MaterialTheme.spacings.small, MaterialTheme.shapes.small))
        }
        // Each key joins the position and the case number, so rows that share a case number still
        // get distinct keys. For example, three demands numbered 1234 give demand_0_1234,
        // demand_1_1234 and demand_2_1234. Because the index is part of the key, inserting a
        // demand changes the key of every row after it.
        items(
            count = demands.size,
            key = { index -> "demand_${index}_${demands[index].caseNumber}" }
        ) { index ->
            DemandItem(demands[index], onDemandClick, Modifier.listShadowItem(false, index == demands.lastIndex, MaterialTheme.spacings.small, MaterialTheme.shapes.small))
        }
    }
}

/**
 * The title comes from the string resource that listHeaderTitle maps the tab to, so each tab shows
 * its own heading.
 */
@Composable
fun HeaderTitle(activeTab: MyDemandsTab, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
    ) {
        Text(
            text = stringResource(id = activeTab.listHeaderTitle),
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacings.small)
                .padding(top = MaterialTheme.spacings.medium, bottom = MaterialTheme.spacings.small),
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
        )
        Divider()
    }

}

/**
 * A row has two lines: the date with a status dot and label on the first, and the demand type on
 * the second.
 */
@Composable
fun DemandItem(myDemandItem: MyDemandItem, onDemandClick:(Int)->Unit, modifier: Modifier = Modifier) {
    // The clickable covers the whole row and reports only the case number, not the item itself.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable(onClick = {onDemandClick(myDemandItem.caseNumber)})
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacings.small)
                .padding(top = MaterialTheme.spacings.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // toString here is formatWithPattern imported under that alias, not Date.toString().
            // It formats the date with the SDK's date_format_ymd pattern. weight(1f) lets the date
            // take the free width, which pushes the dot and the status label to the row's end.
            Text(
                text = myDemandItem.date.toString(stringResource(id = com.calberio.sdk.R.string.date_format_ymd)),
                modifier = Modifier.weight(1f),
                color = colorResource(id = com.calberio.design.idfm.compose.R.color.ticketing_title_text_color),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
            )
            // A 12dp circle filled with the color resource that getColor gives for the status.
            Box(
                Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(colorResource(id = myDemandItem.status.getColor()))
            )
            Text(
                text = stringResource(id = myDemandItem.status.getName()),
                modifier=Modifier.padding(start = MaterialTheme.spacings.extraSmall),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
            )

        }
        // Long type labels are cut to one line with an ellipsis, so every row keeps the same
        // height.
        Text(
            text = stringResource(id = myDemandItem.type.name),
            modifier = Modifier
                .padding(top = MaterialTheme.spacings.small, bottom = MaterialTheme.spacings.medium)
                .padding(horizontal = MaterialTheme.spacings.small),
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
        )
        // The divider at the bottom of each row separates it from the next one.
        Divider()
    }
}

@Preview
@Composable
fun RequestItemPreview(){
    PreviewInstantTheme {
        // Uses the current time as the date, so the preview shows the day it is rendered.
        DemandItem(
            myDemandItem = MyDemandItem(
                caseNumber = 1234,
                date = Date(),
                type = MyDemandType.AMOUNT_ERROR,
                status = MyDemandStatus.PROCESSING_ONGOING
            ),
            onDemandClick = {},
            modifier = Modifier
        )
    }
}

@Preview
@Composable
fun DemandsListPreview(){
    PreviewInstantTheme {
        // All three sample demands share case number 1234. This still renders, because the item
        // keys also include the index.
        DemandsList(
            activeTab = MyDemandsTab.ARCHIVED,
            demands = persistentListOf(
                MyDemandItem(
                    caseNumber = 1234,
                    date = Date(),
                    type = MyDemandType.AMOUNT_ERROR,
                    status = MyDemandStatus.PROCESSING_ONGOING
                ),
                MyDemandItem(
                    caseNumber = 1234,
                    date = Date(),
                    type = MyDemandType.MISSING_JOURNEY,
                    status = MyDemandStatus.DOCUMENT_MISSING
                ),
                MyDemandItem(
                    caseNumber = 1234,
                    date = Date(),
                    type = MyDemandType.VALIDATION_ERROR,
                    status = MyDemandStatus.CLOSED
                )
            ),
            onDemandClick = {},
            modifier = Modifier
        )
    }
}
