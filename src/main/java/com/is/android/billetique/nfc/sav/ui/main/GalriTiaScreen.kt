/*
 * Builds a vertically scrolling support screen from grouped items: a toolbar header, then one
 * SavPhoneCard per group, then a contact-us description text. Each card gets its group's items and
 * title resource, and every card reports clicks through the same onItemClick callback. The screen
 * holds no state of its own, so the caller owns the group list and decides what a click does. The
 * preview renders it with a single two-item group.
 */
package com.`is`.android.billetique.nfc.sav.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.GalriTiaItem
import com.`is`.android.billetique.nfc.sav.ui.common.savphone.SavPhoneCard

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * If groupItems is empty, the screen still shows the header and the description text, with no
 * cards between them.
 */
@Composable
fun GalriTiaScreen(
    groupItems: ImmutableList<GalriTiaItems>,
    onItemClick: (GalriTiaItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Because the bottom padding comes after verticalScroll, it is applied inside the scrolled
    // content and scrolls with it. The background comes before verticalScroll, so it covers the
    // whole viewport.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(color = colorResource(id = R.color.ticketing_window_background))
            .verticalScroll(rememberScrollState())
            .padding(bottom = dimensionResource(R.dimen.ticketing_card_container_bottom_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // A Box stacks its children, so the header and the card column overlap from the top-start
        // corner. Only the column's small top padding offsets the cards.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            SavToolbarHeader(modifier = Modifier.fillMaxWidth())

            Column(
                modifier = Modifier
                    .padding(top = MaterialTheme.spacings.small)
                    .padding(horizontal = MaterialTheme.spacings.small)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
                horizontalAlignment = Alignment.Start,
            ) {
                // Cards appear in list order, and every card shares the same click callback.
                groupItems.forEach { items ->
                    SavPhoneCard(
                        galriTiaItems = items.items,
                        sendAction = onItemClick,
                        title = items.titlesRes
                    )
                }
            }
        }

        // The text sits outside the Box, so it flows below the stacked header and cards.
        val sav_contact_us_description = stringResource(R.string.sav_contact_us_description)
        Text(
            text = sav_contact_us_description,
            modifier = Modifier.padding(
                start = MaterialTheme.spacings.small,
                top = 13.dp, end = MaterialTheme.spacings.small
            ),
            style = MaterialTheme.typography.body2.copy(letterSpacing = 0.04.em, lineHeight = 18.sp),
        )
    }
}

@Preview
@Composable
fun SavContactUsScreenPreview() {
    PreviewInstantTheme {
        // The preview omits titlesRes, so it relies on that constructor parameter's default value.
        val groupItems = persistentListOf(
            GalriTiaItems(items = persistentListOf(GalriTiaItem.CLAIM, GalriTiaItem.MY_CLAIMS))

        )
        GalriTiaScreen(
            groupItems = groupItems,
            onItemClick = { }
        )
    }
}
