package nl.meldario

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.ResourceIds2
import app.resources4.CommonDrawableIds
import app.resources6.StringIds2
import h5.TextDecoration
import k5.i_2
import l2.Icon
import l2.MaterialTheme
import l2.Text
import p1.RowScope
import p1.d3_2
import r4.painterResource
import r4.stringResource
import app.graphics2.Color
import w3.Painter
import x1.g_2

object NlHomeScreenComposableSingletons {
  val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    Text(
      stringResource(ResourceIds2.actionLabel),
      textDecoration = TextDecoration.Companion.d(),
    )
    // The icon has a null content description, so accessibility services skip it and read only the
    // text next to it.
    Icon(
      painterResource(CommonDrawableIds.actionIcon),
      null,
      tint = MaterialTheme.colorScheme.j(),
    )
  }

  val `lambda-2`: @Composable Function0<Unit> = @Composable {
    val item : Painter =
          painterResource(CommonDrawableIds.framedIcon)
    val contentDescription : String? = stringResource(StringIds2.framedIconDescription)
    val tint : Color = MaterialTheme.colorScheme.j()
    val modifier : Modifier =
          d3_2.n(Modifier.background(Color.Companion.i(), g_2.g()), i_2.q(4))
    Icon(
      item,
      contentDescription,
      modifier,
      tint,
    )
  }

  /**
   * Shows the screen with every category unbadged, both states Loading and every callback a no-op.
   */
  val `lambda-3`: @Composable Function0<Unit> = @Composable {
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
