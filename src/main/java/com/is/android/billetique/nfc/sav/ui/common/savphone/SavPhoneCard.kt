/*
 * Renders a titled card that lists support items as tappable rows. SavPhoneCard draws a bold
 * title, then a surface-coloured column that emits one LineItem per element in list order. Each
 * row passes its own item back to the caller's onItemClick, so the type T reaches the callback
 * unchanged. A row shows an optional leading image, the item's title and a trailing icon.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.savphone

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.SavItem

import kotlinx.collections.immutable.ImmutableList

@Composable
private fun <T : SavItem> LineItem(
    item: T,
    onClick: (item: T) -> Unit
) {
    // The whole column is the click target, divider included, so a tap anywhere in the row reports
    // this item.
    Column(modifier = Modifier.clickable { onClick(item) }) {
        // A divider comes before every row, the first one too, so a line sits under the header and
        // no line follows the last row.
        TabRowDefaults.Divider()
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.ticketing_15),
                top = MaterialTheme.spacings.small,
                bottom = MaterialTheme.spacings.small
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When icon is null, no image is emitted and the title starts at the row's own
            // padding; the 50dp box includes the end padding, so the drawn image is smaller than
            // 50dp.
            item.icon?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .padding(end = dimensionResource(id = R.dimen.ticketing_15))
                )
            }
            // weight(1f) gives the title the remaining width, so long text wraps instead of
            // pushing the trailing icon off the row.
            Text(
                text = stringResource(id = item.title),
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .padding(start = MaterialTheme.spacings.small, end = MaterialTheme.spacings.extraSmall)
                    .weight(1f)
            )
            // This spacer shares the leftover width with the title: with weights 1 and 0.1, the
            // title gets about 91% and the spacer about 9%.
            Spacer(modifier = Modifier.weight(.1f))
            // SavItem.WithRightIcon items supply their own trailing drawable and all others get
            // the default arrow, but the content description is the arrow text in both cases.
            Icon(
                painter = painterResource(
                    id = if(item is SavItem.WithRightIcon) item.rightIcon else com.calberio.design.idfm.compose.R.drawable.ic_arrow_idfm
                ),
                contentDescription = stringResource(R.string.sav_contact_us_right_arrow),
                tint = colorResource(id = R.color.ticketing_tertiary_button_color),
                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.ticketing_16))
            )
        }
    }
}

@Composable
fun <T : SavItem> SavPhoneCard(
    items: ImmutableList<T>,
    onItemClick: (item: T) -> Unit,
    @StringRes title: Int,
    modifier: Modifier = Modifier
) {
    // An empty list still draws the card with its title above an empty column.
    AppCard(modifier = modifier.wrapContentHeight()) {
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = title),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.ticketing_15),
                        end = dimensionResource(id = R.dimen.ticketing_15),
                        top = dimensionResource(id = R.dimen.ticketing_25)
                    )
                    .align(Alignment.Start)
            )
            // Padding comes before background, so the gap above the rows is not filled with the
            // surface colour.
            Column(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.ticketing_header_top_margin)
                    )
                    .background(MaterialTheme.colors.surface)
            ) {
                items.forEach { item -> LineItem(item = item, onClick = onItemClick) }
            }
        }
    }
}
