/*
 * Draws one elevated, tappable card for an Action, with an optional tinted icon at the start, the
 * action's label in the middle and a tinted arrow at the end. A ConstraintLayout places the three
 * pieces in one row. A tap anywhere on the card hands the same action back through
 * onPrimaryActionClick.
 */
package com.calberio.maas.ui.serveractionviews.telveto.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.calberio.design.R
import com.calberio.instantbase.actions.getLabelRes
import com.calberio.model.core.data.action.Action

/**
 * The opt-in is needed because the clickable Card overload is marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MspServiceCard(
    action: Action,
    @DrawableRes imageIcon: Int?,
    modifier: Modifier = Modifier,
    onPrimaryActionClick: (Action) -> Unit,
) {

    // The whole card is the click target, and it passes its own action back so that one handler
    // can serve many cards.
    Card(
        onClick = { onPrimaryActionClick(action) },
        modifier = modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        elevation = 8.dp,
    ) {

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

            val (icon, label, arrow) = createRefs()


            // The icon is composed only when a drawable id is given; with null, the row starts
            // directly with the label.
            imageIcon?.let {
                Image(
                    painter = painterResource(imageIcon),
                    contentDescription = null,
                    alpha = 1f,
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
                    modifier = Modifier
                        .padding(horizontal = 21.dp, vertical = 0.dp)
                        .size(28.dp)
                        .constrainAs(icon) {
                            // Linking both top and bottom to the parent centres the icon
                            // vertically in the card.
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                )
            }

            Text(
                text = stringResource(action.getLabelRes()),
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .constrainAs(label) {
                        // With fillToConstraints, the label takes exactly the width between the
                        // icon's end and the arrow's start, minus 10dp of padding on each side, so
                        // long labels cannot run under the arrow.
                        linkTo(start = icon.end, end = arrow.start)
                        width = Dimension.fillToConstraints
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                style = MaterialTheme.typography.subtitle1
            )

            // The arrow is always drawn, with the same 28dp size and primary tint as the icon.
            Image(
                painter = painterResource(R.drawable.ic_keyboard_arrow_right_black_24dp),
                contentDescription = null,
                alpha = 1f,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 0.dp)
                    .size(28.dp)
                    .constrainAs(arrow) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
            )
        }
    }
}
