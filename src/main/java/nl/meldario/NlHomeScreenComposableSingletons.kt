/*
 * Holds composable lambdas as object properties, so each lambda is created once and reused. One is
 * an underlined action label followed by a primary-tinted icon in a row. One is a framed icon on a
 * white circle. One is the home screen with charges and alerts both in the loading state.
 */
package nl.meldario

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.ResourceIds2
import app.resources4.CommonDrawableIds
import app.resources6.StringIds2
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape

object NlHomeScreenComposableSingletons {
  /**
   * Runs in a RowScope, so the text and the icon sit side by side; the icon has no content
   * description.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    Text(
      stringResource(ResourceIds2.actionLabel),
      textDecoration = TextDecoration.Underline,
    )
    Icon(
      painterResource(CommonDrawableIds.actionIcon),
      null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  val `lambda-2`: @Composable () -> Unit = @Composable {
    val item : Painter =
          painterResource(CommonDrawableIds.framedIcon)
    val contentDescription : String? = stringResource(StringIds2.framedIconDescription)
    val tint : Color = MaterialTheme.colorScheme.primary
    // Background comes before padding, so the white circle covers the 4 dp border around the icon
    // as well.
    val modifier : Modifier =
          Modifier.background(Color.White, CircleShape).padding(4.dp)
    Icon(
      item,
      contentDescription,
      modifier,
      tint,
    )
  }

  val `lambda-3`: @Composable () -> Unit = @Composable {
    // Every category gets a menu item with no badge. The first argument is null and all five
    // callbacks do nothing.
    val categoriesList = categories.map { NlHomeMenuItemState(it) }
    NlHomeScreen(
      null,
      NlChargesState.Loading,
      HomeAlertsState.Loading,
      categoriesList,
      {},
      {},
      {},
      {},
      {},
    )
  }
}
