/*
 * Shared Compose building blocks for the Sav screens: a coloured toolbar strip, a titled card
 * listing clickable rows, and a right-aligned text and logo block. SavCard draws its title, then
 * hands each element of items to the private LineItem together with the same onItemClick, so a tap
 * on any row reports that row's item back to the caller. Titles, icons, colours and sizes all come
 * from Android resources, so callers pass resource ids as Int rather than strings. Nothing here
 * keeps state; what is drawn depends only on the arguments.
 */
package com.`is`.android.billetique.nfc.sav.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.SavItem

/**
 * Header of the toolbar for Sav screens
 */
@Composable
fun SavToolbarHeader(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so width and placement are up to the caller, while the
    // height is fixed at 41dp.
    Box(
        modifier
            .height(41.dp)
            .background(colorResource(id = R.color.ticketing_toolbar_background_color))
    )
}

/**
 * Draws one row for a SavItem. The clickable modifier sits on the outer column, so the whole row,
 * divider included, is the tap target, and a tap passes this same item to onClick.
 */
@Composable
private fun <T : SavItem> LineItem(item: T, onClick: (T) -> Unit) {
    Column(Modifier.clickable { onClick(item) }) {
        TabRowDefaults.Divider()
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.ticketing_15),
                top = dimensionResource(R.dimen.ticketing_10),
                bottom = dimensionResource(R.dimen.ticketing_10)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // icon is nullable; when it is null no Image is emitted, so the title starts at the
            // row padding instead of after the 50dp icon slot.
            item.icon?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .padding(end = dimensionResource(R.dimen.ticketing_15))
                )
            }

            // weight(1f) gives the title the remaining width, so a long title wraps instead of
            // pushing the arrow out of the row.
            Text(
                text = stringResource(id = item.title),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.ticketing_10),
                        end = dimensionResource(R.dimen.ticketing_5)
                    )
                    .weight(1f),
                style = MaterialTheme.typography.body2.copy(
                    lineHeight = 22.sp,
                    fontWeight = FontWeight(400),
                    fontSize = 14.sp,
                    letterSpacing = 0.03.em,
                )
            )

            // Width left after the unweighted icon and arrow is split between the title and this
            // spacer in a 1 to 0.1 ratio; for example, 220dp left over gives the title 200dp and
            // the spacer 20dp.
            Spacer(Modifier.weight(0.1f))

            Icon(
                painter = painterResource(id = com.calberio.design.R.drawable.ic_keyboard_arrow_right_black_24dp),
                contentDescription = stringResource(id = R.string.sav_contact_us_right_arrow),
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.ticketing_16))
                    .width(30.dp)
                    .height(30.dp),
                tint = colorResource(id = R.color.ticketing_default_button_color)
            )
        }
    }
}

/**
 * Create a card for Sav screens with a [LineItem] for each of [items].
 *
 * @param modifier Modifier
 * @param items List of items to display
 * @param onItemClick Callback when one of [items] is clicked
 * @param title String resource of the card title
 */
@Composable
fun <T : SavItem> SavCard(
    modifier: Modifier = Modifier,
    items: List<T>,
    onItemClick: (T) -> Unit,
    title: Int
) {
    // wrapContentHeight lets the card grow with the number of rows; with an empty items list only
    // the title is shown.
    Card(modifier = modifier.wrapContentHeight(), elevation = 8.dp) {
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(id = title),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.ticketing_15),
                        top = dimensionResource(R.dimen.ticketing_25),
                        end = dimensionResource(R.dimen.ticketing_15)
                    )
                    .align(Alignment.Start),
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    letterSpacing = 0.03.em,
                    lineHeight = 22.sp
                )
            )

            // The rows sit on a white background, set apart from the title by the header top
            // margin.
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.ticketing_header_top_margin))
                    .background(colorResource(id = R.color.ticketing_white))
            ) {
                // Rows appear in list order, and each row draws its own divider above it, so n
                // items give n dividers and none after the last row.
                items.forEach {
                    LineItem(it, onItemClick)
                }
            }
        }
    }
}

@Composable
fun ServiceProvidedByStif(modifier: Modifier = Modifier) {
    // align(Alignment.End) only moves the text and logo to the right when this column is wider
    // than its content, which depends on the width the caller's modifier gives it.
    Column(modifier) {
        Text(
            text = stringResource(id = com.`is`.android.stif.authentication.R.string.stif_authentication_login_stif_service),
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.ticketing_5))
                .align(Alignment.End),
            style = MaterialTheme.typography.body2.copy(
                letterSpacing = 0.04.em
            )
        )
        Image(
            painter = painterResource(id = com.`is`.android.stif.authentication.R.drawable.stif_ic_idfm_logo),
            contentDescription = null,
            modifier = Modifier.align(Alignment.End)
        )
    }
}
