/*
 * Draws an alert card in Compose. NlAlertCard turns an AlertItem into plain strings and passes
 * them to AlertMessage. AlertMessage lays out a centered column inside AppCard, with an icon on
 * top and below it a row holding the message and an optional text button. The button appears only
 * when a click handler is supplied.
 */
package app.obvovel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import design.compose.common.AppCard
import app.alerts.model.AlertItem

// Card showing an alert item's message and optional button text.
@Composable
fun NlAlertCard(
    modifier: Modifier = Modifier,
    item: AlertItem,
    onClick: (() -> Unit)?,
) {
    val content = item.content
    val messageText = item.content.text.asString()
    // buttonText is converted with toInt() and used as a string resource id. A null buttonText
    // leaves the label null, and AlertMessage then shows an empty label.
    val buttonText = content.buttonText?.let { stringResource(it.toInt()) }
    AlertMessage(
        messageText = messageText,
        modifier = modifier,
        buttonText = buttonText,
        onClick = onClick,
    )
}

/**
 * AlertMessage can be called directly with a plain string, and iconRes defaults to
 * DrawableIds.alertIcon.
 */
@Composable
fun AlertMessage(
    messageText: String,
    modifier: Modifier = Modifier,
    buttonText: String? = null,
    @DrawableRes iconRes: Int = DrawableIds.alertIcon,
    onClick: (() -> Unit)? = null,
) {
    AppCard(
        modifier = modifier,
    ) {
        Column(
          modifier = Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // The null contentDescription marks the icon as decorative for accessibility. Because
          // padding comes after size, the top sm spacing sits inside the 50dp box and shrinks the
          // drawn image.
          Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
              .size(50.dp)
              .padding(top = resolveSpacing(SpacingTokens.sm))
          )
          Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // The lg end padding keeps the message away from the button that follows it in the
            // row.
            Text(
              text = messageText,
              modifier = Modifier
                .padding(top = resolveSpacing(SpacingTokens.lg))
                .padding(end = resolveSpacing(SpacingTokens.lg))
            )
            // This check looks only at onClick, so with a null buttonText the button still shows,
            // with an empty label and the arrow icon.
            onClick?.let {
              // Zero content padding and an IntrinsicSize.Min height let the icon's fillMaxHeight
              // match the label's height instead of stretching.
              TextButton(
                onClick = onClick,
                modifier = Modifier
                  .height(IntrinsicSize.Min)
                  .padding(vertical = resolveSpacing(SpacingTokens.xs)),
                contentPadding = PaddingValues(0.dp),
              ) {
                Text(
                  text = buttonText ?: "",
                  fontWeight = FontWeight.Medium,
                )
                Icon(
                  modifier = Modifier
                    .padding(start = resolveSpacing(SpacingTokens.xs))
                    .fillMaxHeight(),
                  painter = painterResource(id = DrawableIds.buttonIcon),
                  contentDescription = null,
                  tint = MaterialTheme.colors.primary
                )
              }
            }
          }
        }
    }
}
