/*
 * Renders a stateless elevated card for a partner service: an image loaded from `detail`, the
 * partner `name` inserted into a string resource, a title and subtitle taken from resource ids,
 * and a full-width button. The button's label is derived from `action`, and a tap hands that same
 * `action` back through `onAction`. Data flows one way, from parameters to views, and the only
 * output is that callback, which does nothing by default.
 */
package com.app.idfm.maas.ui.services

import app.action.Action
import analytics2.labelToResId
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.maas.booking.StringResources
import coil.compose.AsyncImage

/**
 * Expects `titleRes` and `subtitleRes` to be valid string resource ids, because `stringResource`
 * resolves them on every composition.
 */
@Composable
fun ProServiceDetailsCard(
    name: String,
    titleRes: Int,
    subtitleRes: Int,
    action: Action,
    detail: String,
    modifier: Modifier = Modifier,
    onAction: (Action) -> Unit = {}
) {
    // The caller's modifier comes first, so the 8dp horizontal and 9dp vertical padding insets the
    // elevated surface inside the bounds the caller gives.
    Surface(modifier = modifier.padding(horizontal = 8.dp, vertical = 9.dp), elevation = 6.dp) {
        Column(modifier = Modifier) {
            // `detail` is passed straight to Coil as the image model. A null content description
            // keeps screen readers from announcing the image.
            AsyncImage(
                model = detail,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .width(130.dp)
                    .height(68.dp),
                contentScale = ContentScale.Crop
            )
            Row(
                modifier = Modifier.padding(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier) {
                    // `name` is a format argument to the `nameOfPartner` resource, so the resource
                    // text decides where the name appears.
                    Text(
                        modifier = Modifier.padding(top = 8.dp, bottom = 10.dp),
                        text = stringResource(id = StringResources.nameOfPartner, name),
                        fontWeight = FontWeight.Bold
                    )

                    Text(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp), text = stringResource(id = titleRes))

                    Text(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp), text = stringResource(id = subtitleRes), fontSize = 12.sp)

                    // Padding is applied after the 50dp height, so the 8dp top gap falls inside
                    // that height and the visible button is about 42dp tall.
                    Button(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        onClick = { onAction(action) },
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        Text(text = stringResource(id = labelToResId(action)))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
