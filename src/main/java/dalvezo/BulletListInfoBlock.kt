/*
 * Shows a secondary-colored title above an indented list of strings, each drawn as a small
 * circular dot followed by its text. The whole block merges into one accessibility node, and item
 * text uses the caller's style while the title keeps a fixed one.
 */
package dalvezo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.extendedColors

@Composable
public fun BulletListInfoBlock(
  title: String,
  values: List<String>,
  modifier: Modifier = Modifier,
  style: TextStyle = MaterialTheme.typography.bodyMedium,
) {
  val resolvedModifier = modifier.semantics(mergeDescendants = true) { }
  Column(
    modifier = resolvedModifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The title always uses typography bodySmall; the style parameter only applies to the items.
    Text(
      title,
      color = MaterialTheme.extendedColors.textSecondary,
      style = MaterialTheme.typography.bodySmall,
    )

    // The start padding indents the items under the title, reusing the same gap token that
    // separates each dot from its text.
    Column(Modifier.padding(start = resolveSpacing(SpacingTokens.contentGap))) {
      // An empty list renders only the title; items appear in list order with no extra spacing
      // between rows.
      values.forEach {
        // Vertical centering keeps the dot level with single-line text; when an item wraps, the
        // dot sits at the middle of the wrapped block.
        Row(
          horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.contentGap)),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // bullet dot
          Box(Modifier.size(4.dp).background(MaterialTheme.colorScheme.onSurface, CircleShape))
          Text(it, style = style)
        }
      }
    }
  }
}
