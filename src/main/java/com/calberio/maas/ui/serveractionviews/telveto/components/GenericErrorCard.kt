/*
 * Draws an error card: a red error icon at the top left, a bold title under it and a description
 * under the title, all placed by ConstraintLayout inside an elevated Material Card. Callers pass
 * only the two strings and an optional modifier, and the preview renders it inside the app theme.
 */
package com.calberio.maas.ui.serveractionviews.telveto.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.calberio.design.compose.model.ThemeFontFamily
import com.calberio.design.compose.model.getFontFamily
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.maas.R

/**
 * The caller's modifier comes first in the chain, so its settings apply before the card's own
 * padding and full-width sizing.
 */
@Composable
fun GenericErrorCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // The padding sits before the card in the modifier chain, so it acts as a 10dp outer margin
    // around the card. The corner radius works out to 4dp × 1.5 = 6dp.
    Card(
        modifier
            .padding(horizontal = 10.dp, vertical = 10.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp * 1.5f),
        elevation = 5.dp
    ) {
        // This inner padding keeps content 20dp from the sides and top and leaves 30dp under the
        // description.
        ConstraintLayout(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 30.dp)
        ) {
            // These three references tie each child to its constraints below, so the vertical
            // order is icon, then title, then description.
            val (iconRef, titleRef, descriptionRef) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.ic_dialog_error),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(iconRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                tint = colorResource(com.calberio.design.R.color.red_error)
            )
            val titleStyle = MaterialTheme.typography.subtitle1.copy(
                fontFamily = ThemeFontFamily.SansSerif.getFontFamily()
            )
            // The explicit fontSize and fontWeight take precedence over the matching values in
            // titleStyle.
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(iconRef.bottom, margin = 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Filling the span between parent start and end lets a long title wrap inside
                    // the card instead of overflowing it.
                    width = Dimension.fillToConstraints
                    horizontalBias = 0f
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = titleStyle
            )
            Text(
                text = description,
                modifier = Modifier.constrainAs(descriptionRef) {
                    // The description is placed 10dp below the title, so a title that wraps
                    // pushes it down instead of overlapping it.
                    top.linkTo(titleRef.bottom, margin = 10.dp)
                    // Linking the description's bottom to the parent ties the card's height to the
                    // description's bottom edge plus the 30dp padding.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
                fontSize = 16.sp,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * The preview shows a sample French title and a two-line description inside InstantTheme and a
 * Surface, so it uses the themed colours and typography.
 */
@Composable
@Preview
fun GenericErrorPreview() {
    InstantTheme {
        Surface {
            GenericErrorCard(".doc récupéré",
                "Le document n’a pas pu être récupéré.\nVeuillez réessayer")
        }
    }
}
