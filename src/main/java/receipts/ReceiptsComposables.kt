/*
 * Holds ready-made composable lambdas for the receipts screen. Some are lazy-list item bodies: an
 * empty-item card, a padded purchase header and a spacer. Others are text content for buttons and
 * a label. Because they are object properties, each lambda is built once and the same instance is
 * passed wherever it is used.
 */
package receipts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bc.StringResources
import enterprise.support.components.PurchaseHeaderCard
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2

object ReceiptsComposables {
  /**
   * The LazyItemScope receiver matches the item content parameter of lazy list builders, so these
   * lambdas can be passed directly as item bodies.
   */
  val emptyItemLambda: @Composable (LazyItemScope.() -> Unit) =
    @Composable {
      EmptyPurchaseItemCard()
    }

  val dividerItemLambda: @Composable (LazyItemScope.() -> Unit) =
    @Composable {
      PurchaseHeaderCard(
        Modifier.padding(horizontal = 10.dp)
      )
    }

  /**
   * Sets only a width, so it adds 10dp of horizontal space and no height.
   */
  val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) =
    @Composable {
      Spacer(Modifier.width(10.dp))
    }

  /**
   * The RowScope receiver matches the content slot of Material buttons, which lay out their
   * content in a row.
   */
  val loadableButtonLambda: @Composable (RowScope.() -> Unit) =
    @Composable {
      Text(stringResource(StringResources.loadableButtonLabel))
    }

  /**
   * Takes no receiver, so it fits a plain composable slot; the padding is 15dp left and right and
   * 20dp top and bottom.
   */
  val textLabelLambda: @Composable (() -> Unit) =
    @Composable {
      Text(
        stringResource(StringResources.textLabel),
        Modifier.padding(
          horizontal = 15.dp,
          vertical = 20.dp
        )
      )
    }

  val buttonLabelLambda: @Composable (RowScope.() -> Unit) =
    @Composable {
      // These two labels come from StringIds2, while the two above come from StringResources.
      Text(stringResource(StringIds2.buttonLabel))
    }

  val outlinedButtonLambda: @Composable (RowScope.() -> Unit) =
    @Composable {
      Text(stringResource(StringIds2.outlinedButtonLabel))
    }
}
