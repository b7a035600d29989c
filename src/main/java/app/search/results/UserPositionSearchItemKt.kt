/*
 * Draws one clickable row for choosing the user's position in search, with a centred position icon
 * in a padded column followed by a body2 text label. The whole row is a single button-role click
 * target. primaryAction is applied before clickable, and the vertical padding comes after it, so
 * that padding falls inside the touch area.
 */
package app.search.results

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.BikeResIds
import app.resources6.StringIds2
import com.calberio.design.compose.util.primaryAction

/**
 * onClick defaults to a no-op, so the row still presents as a button when no handler is given.
 */
@Composable
public fun UserPositionSearchItem(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  Row(
    modifier = modifier
        .primaryAction()
        .clickable(
          onClickLabel = null,
          role = Role.Button,
          onClick = onClick,
        )
        .padding(vertical = resolveSpacing(SpacingTokens.spacingLg)),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Icon column keeps a minimum height so the row stays tappable.
    Column(
      modifier = Modifier
          .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
          .heightIn(min = 50.dp),
      verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The icon has no content description, which leaves the label text as the row's only spoken
      // content.
      Image(
        painter = painterResource(id = BikeResIds.ic_user_position),
        contentDescription = null,
        modifier = Modifier.size(32.dp),
      )
    }

    Text(
      text = stringResource(id = StringIds2.user_position_label),
      style = MaterialTheme.typography.body2,
    )
  }
}
