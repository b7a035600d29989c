/*
 * Renders one basic support section as a full-width, elevated, tappable card. A bold title sits
 * above a description on the left, and a primary-tinted right arrow sits on the right. Tapping
 * anywhere on the card passes the section's id to onSupportClick, and the composable holds no
 * state of its own.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.calberio.design.R

/**
 * The opt-in is needed because the Material Card overload that takes onClick is marked with
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EnterpriseSupportCard(
    support: EnterpriseSupportItem.Section.Basic,
    modifier: Modifier = Modifier,
    onSupportClick: (String) -> Unit
) {
    // The whole card surface is the click target, and only support.id is forwarded. With a minimum
    // height of 62dp, the card can grow taller when the title or description wraps.
    Card(
        onClick = {
            onSupportClick(
                support.id
            )
        },
        modifier = modifier
            .defaultMinSize(
                minHeight = 62.dp
            )
            .fillMaxWidth(),
        elevation = 6.dp
    ) {
        Row(
            modifier = Modifier.padding(top = 17.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the icon leaves over, so long text
            // wraps instead of pushing the arrow off the card.
            Column(
                Modifier.weight(1f).padding(horizontal = 20.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = support.title,
                    style = MaterialTheme.typography.body1,
                    fontWeight = FontWeight.Bold
                )
                // Vertical padding on an empty Spacer applies to both top and bottom, so the gap
                // between title and description is 10dp (5dp + 5dp).
                Spacer(Modifier.padding(vertical = 5.dp))
                Text(
                    text = support.description,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // A null contentDescription makes accessibility services skip the arrow. The 8dp end
            // padding keeps the arrow off the card edge.
            Icon(
                painter = painterResource(id = R.drawable.ic_keyboard_arrow_right_black_24dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}
