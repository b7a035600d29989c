/*
 * Renders a welcome card made of a cropped header image, a bold title formatted with the given
 * name, an optional description and, when the action list allows it, a primary and a secondary
 * button. The composable holds no state of its own. Each button hands its Action back through
 * onActionClick, which does nothing by default. Button labels come from getLabelRes, and a
 * secondary action marked willLeaveApp also shows an exit icon.
 */
package com.calberio.maas.ui.serveractionviews.telveto.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.calberio.design.R as DesignR
import com.calberio.design.compose.util.primaryAction
import com.calberio.design.compose.util.spacings
import com.calberio.instantbase.actions.getLabelRes
import com.calberio.maas.R
import com.calberio.model.core.data.action.Action
import kotlinx.collections.immutable.ImmutableList

/**
 * The description parameter is a string resource id rather than text, and the headerImage string
 * is passed unchanged to Coil's AsyncImage as its model.
 */
@Composable
fun TelveToCard(
    name: String,
    description: Int?,
    actions: ImmutableList<Action>,
    headerImage: String?,
    modifier: Modifier = Modifier,
    onActionClick: (Action) -> Unit = {},
) {
    // This takes the first action of any type. It only counts as the primary button if its type is
    // PRIMARY, which is checked further down.
    val primaryButton: Action? = actions.firstOrNull()
    // This scans the whole list, so the secondary action can sit anywhere. For example, [PRIMARY
    // A, SECONDARY B] and [PRIMARY A, X, SECONDARY B] both give B.
    val secondaryButton: Action? = actions.firstOrNull {
        it.type == Action.Type.SECONDARY
    }

    // The caller's modifier is applied first, and the card adds a small padding on top of it.
    Card(
        modifier = modifier
            .padding(all = MaterialTheme.spacings.small),
        elevation = 8.dp,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The image is 70dp tall and fills the width. ContentScale.Crop trims any part that
            // does not fit rather than stretching it.
            AsyncImage(
                model = headerImage,
                contentDescription = null,
                modifier = Modifier
                    .height(70.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            Row(
                modifier = Modifier.padding(all = MaterialTheme.spacings.medium)
            ) {
                Column(
                    modifier = Modifier,
                ) {
                    // The msp_welcome_title resource is formatted with name as its argument.
                    Text(
                        text = stringResource(id = R.string.msp_welcome_title, name),
                        modifier = Modifier.padding(vertical = MaterialTheme.spacings.small),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle2
                    )
                    // When description is null, no Text is emitted at all, so the gap under the
                    // title disappears.
                    description?.let {
                        Text(
                            text = stringResource(id = it),
                            modifier = Modifier.padding(top = MaterialTheme.spacings.small, bottom = MaterialTheme.spacings.medium),
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                    // Buttons appear only when the first action is PRIMARY and some SECONDARY
                    // action exists; otherwise neither button is drawn. For example, [PRIMARY A]
                    // alone shows nothing, and so does [SECONDARY B, PRIMARY A], because its first
                    // element is not PRIMARY.
                    primaryButton?.let { primaryAction ->
                        if (primaryAction.type == Action.Type.PRIMARY && secondaryButton != null && secondaryButton.type == Action.Type.SECONDARY) {
                            Button(
                                onClick = { onActionClick(primaryAction) },
                                modifier = Modifier.primaryAction()
                            ) {
                                Text(
                                    text = stringResource(id = getLabelRes(primaryAction)),
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.body1,
                                )
                            }
                            // A medium spacer separates the two stacked buttons, since this Column
                            // has no spacing arrangement.
                            Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))
                            // The secondary button uses the same primaryAction sizing as the
                            // filled button. Its outline is recoloured to the theme's primary
                            // color by copying the default border with a new brush.
                            OutlinedButton(
                                onClick = { onActionClick(secondaryButton) },
                                modifier = Modifier.primaryAction(),
                                border = ButtonDefaults.outlinedBorder.copy(brush = SolidColor(MaterialTheme.colors.primary)),
                            ) {
                                Text(
                                    text = stringResource(id = getLabelRes(secondaryButton)),
                                    style = MaterialTheme.typography.body1,
                                )
                                // The exit icon is drawn inside the button's content row, after
                                // the label, with small horizontal padding.
                                if(secondaryButton.willLeaveApp){
                                    Icon(
                                        painter = painterResource(id = DesignR.drawable.ic_exit_app_black_24dp),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(horizontal = MaterialTheme.spacings.small),
                                        tint = MaterialTheme.colors.primary
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
