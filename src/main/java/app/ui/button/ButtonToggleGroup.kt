/*
 * Draws a fixed-height card holding a row of equal-width tab segments, one for each label, in list
 * order. The segment whose position equals selectedIndex is filled with the primary color and
 * can't be clicked. Every other segment reports its position through onTabChange. The group keeps
 * no selection of its own, so the caller must feed the new index back as selectedIndex. An
 * optional badge count is drawn beside each label.
 */
package app.ui.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import app.design.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import kotlinx.collections.immutable.ImmutableList

/**
 * If selectedIndex matches no position (for example -1, or 3 with three labels), every segment
 * draws as unselected and clickable. Because selection is matched by position, duplicate labels
 * still act as separate tabs.
 */
@Composable
fun ButtonToggleGroup(
  selectedIndex: Int,
  buttons: ImmutableList<String>,
  onTabChange: (Int) -> Unit,
  modifier: Modifier = Modifier,
  badgeCount: (Int) -> Int? = { null },
) {
  // The 40dp height constrains the segments, and fillMaxHeight on each segment makes it span that
  // whole height.
  AppCard(modifier = modifier.height(40.dp)) {
    Row {
      buttons.forEachIndexed { index, label ->
        val selected = index == selectedIndex
        val selectedDescription = stringResource(R.string.toggle_selected)
        val unselectedDescription = stringResource(R.string.toggle_not_selected)
        // When selection moves, the text and background colors animate toward their new targets
        // instead of switching at once. Each segment keeps its own animation state.
        val textColor by animateColorAsState(
          if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
          label = "animateColorAsStateAnimation",
        )
        val backgroundColor by animateColorAsState(
          if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
          label = "animateColorAsStateAnimation",
        )
        // Every segment gets weight 1f, so the row's width is split evenly: with three labels,
        // each segment takes a third.
        Box(
          modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .background(backgroundColor)
            .semantics(mergeDescendants = true) {
              role = Role.Tab
              stateDescription = if (!selected) unselectedDescription else selectedDescription
            }
            // The selected tab is not clickable.
            .then(if (!selected) Modifier.clickable { onTabChange(index) } else Modifier),
        ) {
          Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            Text(
              label,
              color = textColor,
              style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
              ),
            )
            // The badge is computed on every recomposition, so later changes to badgeCount are
            // picked up.
            val badge = badgeCount(index)
            // A null count draws no badge, while zero still draws one showing "0".
            badge?.let { count ->
              Box(
                modifier = Modifier
                  .padding(horizontal = SpacingTokens.spacingXs.resolveSpacing())
                  .sizeIn(minWidth = 26.dp, minHeight = 26.dp)
                  .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                  .border(BorderStroke(2.dp, MaterialTheme.colorScheme.error), RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
              ) {
                Text(
                  count.toString(),
                  modifier = Modifier.padding(horizontal = SpacingTokens.spacingXs.resolveSpacing()),
                  color = colorResource(R.color.badge_text),
                  style = MaterialTheme.typography.bodyLarge,
                )
              }
            }
          }
        }
      }
    }
  }
}
