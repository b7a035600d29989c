/*
 * Renders one support offer as a card with its title in bold, its description beneath, and a
 * full-width button that hands the offer's id back to the caller. Only the id, title and
 * description of the details item are read here.
 */
package com.app.idfm.maas.ui.enterprise.support.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.app.idfm.R
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem

@Composable
fun EnterpriseSupportDetailCard(
    support: EnterpriseSupportItem.Section.Details,
    onAskSupportClick: (id: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom padding sits outside the card, so cards stacked in a list stay 6dp apart.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 6.dp),
        elevation = 6.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = support.title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1
            )
            // Padding of 5dp on each vertical side gives this otherwise empty spacer a height of
            // 10dp.
            Spacer(modifier = Modifier.padding(vertical = 5.dp))
            Text(
                text = support.description,
                style = MaterialTheme.typography.subtitle1
            )
            // The same padding approach gives 12dp top and bottom, a 24dp gap before the button.
            Spacer(modifier = Modifier.padding(vertical = 12.dp))
            // The lambda passes the item's id, so the caller decides what starting a support
            // request does.
            Button(
                onClick = { onAskSupportClick(support.id) },
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.enterprise_support_initiate))
            }
        }
    }
}
