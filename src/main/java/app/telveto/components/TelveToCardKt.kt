/*
 * Renders a raised card that shows an image, a formatted name, an optional HTML description and a
 * column of action buttons. TelveToCard splits the action list into a primary candidate and the
 * secondary actions, then hands both to TelveToContent, which lays them out. Every button click
 * passes its own Action to the caller's onAction callback, and each label comes from labelToResId.
 */
package app.telveto.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.action.Action
import coil.compose.AsyncImage
import app.resources4.DrawableIds
import design.compose.common.ClickableHtmlText
import kotlinx.collections.immutable.ImmutableList
import analytics2.labelToResId
import com.calberio.design.compose.util.primaryAction
import utils.setButtonAccessibilityAsLink
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.maas.booking.StringResources

/**
 * MSP Details Card.
 */
@Composable
fun TelveToCard(
    name: String,
    @StringRes descriptionResId: Int?,
    actions: ImmutableList<Action>,
    price: String,
    modifier: Modifier = Modifier,
    onAction: (Action) -> Unit = {}
) {
    // The first action is taken whatever its type. It is drawn later only if its type is PRIMARY.
    // With actions [SECONDARY a, PRIMARY b], primaryAction is a, so no buttons appear at all.
    val primaryAction = actions.firstOrNull()
    // A SECONDARY action that comes first also lands here, but it is only drawn when the first
    // action is PRIMARY.
    val secondaryActions = actions.filter { it.type == Action.ActionType.SECONDARY }
    // The padding sits on the caller's modifier before the Surface, so it acts as an outer margin
    // around the elevated surface rather than as inner spacing.
    Surface(
        modifier = modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
        elevation = 8.dp
    ) {
        TelveToContent(price, name, descriptionResId, primaryAction, onAction, secondaryActions)
    }
}

/**
 * Lays out the card body from top to bottom: image, then a padded row holding the text and the
 * buttons.
 */
@Composable
private fun TelveToContent(price: String, name: String, descriptionResId: Int?, primaryAction: Action?, onAction: (Action) -> Unit, secondaryActions: List<Action>) {
    Column {
        // The price string is passed to Coil as the image model. The earlier width(70.dp) fixes
        // the constraint, so the following fillMaxWidth cannot grow the image past 70dp.
        AsyncImage(
            model = price,
            contentDescription = null,
            modifier = Modifier.width(70.dp).fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier.padding(SpacingTokens.spacingContent.resolveSpacing())
        ) {
            Column {
                // The name is inserted into the nameFormat string resource rather than shown raw.
                Text(
                    text = stringResource(StringResources.nameFormat, name),
                    modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                    style = MaterialTheme.typography.h6
                )
                // A null resource id skips the description entirely. Otherwise the resource text
                // is rendered as HTML with clickable parts.
                descriptionResId?.also { descriptionResIdNn ->

                    val htmlText: String = stringResource(descriptionResIdNn)
                    ClickableHtmlText(
                        htmlText,
                        Modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
                        MaterialTheme.typography.body1
                    )
                }
                // Padding on all sides of an empty Spacer gives it a size of twice spacingSm in
                // each direction.
                Spacer(modifier = Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()))
                Column(
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing())
                ) {
                    // Secondary actions are only shown together with a primary action
                    primaryAction?.takeIf { it.type == Action.ActionType.PRIMARY }?.also {
                        // Clicking the button sends this same primary Action back through
                        // onAction.
                        Button(
                            onClick = { onAction(it) },
                            modifier = Modifier.primaryAction(),
                            content = {
                                val label = stringResource(labelToResId(it))
                                Text(
                                    text = label,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.body1
                                )
                            }
                        )
                        // Each secondary action becomes an outlined button with a primary-colored
                        // border. The modifier also exposes it to accessibility as a link, using
                        // the same resolved label.
                        secondaryActions.forEach {
                            OutlinedButton(
                                onClick = { onAction(it) },
                                modifier = Modifier
                                    .primaryAction()
                                    .setButtonAccessibilityAsLink(stringResource(labelToResId(it))),
                                border = ButtonDefaults.outlinedBorder.copy(
                                    brush = SolidColor(MaterialTheme.colors.primary)
                                ),
                                content = {
                                    Text(
                                        text = stringResource(labelToResId(it)),
                                        style = MaterialTheme.typography.body1
                                    )
                                    if (it.enabled) {
                                        // The enabled flag only decides whether the trailing icon
                                        // is drawn. The button stays clickable either way.
                                        Icon(
                                            painter = painterResource(DrawableIds.trailingIcon),
                                            contentDescription = null,
                                            modifier = Modifier.padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
                                            tint = MaterialTheme.colors.primary
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
