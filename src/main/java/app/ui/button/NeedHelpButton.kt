/*
 * Draws a text button with a small primary-tinted icon, the localized need-help label and a second
 * icon, spaced by small spacing tokens. Clicks go straight to the caller's onClick, and the icons
 * are decorative, so the label alone names the button.
 */
package app.ui.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.R
import app.icons.R as IconsR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun NeedHelpButton(
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  TextButton(
    onClick = onClick,
    modifier = modifier.minimumInteractiveComponentSize(),
  ) {
    Icon(
      painterResource(IconsR.drawable.need_help_start_icon),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = MaterialTheme.colorScheme.primary,
    )
    Spacer(modifier = Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
    Text(
      stringResource(R.string.need_help),
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
    // With no tint given, this icon takes the content color that the surrounding button supplies,
    // unlike the explicitly tinted start icon.
    Icon(
      painterResource(IconsR.drawable.need_help_end_icon),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
    )
  }
}
