/*
 * Shows an information notice: a leading icon beside a column holding an optional overline title
 * and an HTML body whose links get a normal-weight link style. Spacing comes from spacing tokens,
 * and the column's spacedBy gap is placed only between children that are actually emitted.
 */
package infoedit.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.textstyles.TextStyles
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as resolve
import design.compose.common.ClickableHtmlText
import design.compose.common.R
import androidx.compose.ui.text.font.FontWeight

@Composable
fun InformationBlock(title: String?, body: String, modifier: Modifier = Modifier) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // contentDescription is null, so accessibility services treat the icon as decorative and read
    // only the title and body.
    Image(painter = painterResource(R.drawable.ic_information), contentDescription = null)
    // The vertical and horizontal paddings are chained; the end padding is larger than the start
    // padding, which sits right next to the icon.
    Column(
      modifier =
        Modifier.padding(vertical = resolve(SpacingTokens.SPACING_SM))
          .padding(start = resolve(SpacingTokens.SPACING_XS), end = resolve(SpacingTokens.SPACING_SM)),
      verticalArrangement = Arrangement.Absolute.spacedBy(resolve(SpacingTokens.SPACING_XS)),
      horizontalAlignment = Alignment.Start
    ) {
      // With a null title nothing is emitted, so the body becomes the first child and no spacing
      // gap appears above it.
      if (title != null) {
        Text(text = title, style = MaterialTheme.typography.overline)
      }
      ClickableHtmlText(
        body,
        style = MaterialTheme.typography.body1,
        typography = TextStyles.linkSpanStyle(FontWeight.Normal)
      )
    }
  }
}
