/*
 * Holds shared composable lambdas: the text content for a dialog's primary and secondary buttons,
 * each read from a string resource, and a preview that renders the favorite arrival selection
 * dialog content with fixed sample arguments and no-op callbacks.
 */
package app.schedules.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.strings.StringIds

object SelectionDialogComposableSingletons {
  val buttonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(StringIds.dialogPrimaryAction))
  }

  val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(StringIds.dialogSecondaryAction))
  }

  val previewContent: @Composable () -> Unit = {
    FavoriteArrivalSelectionDialogContent("Auber", null, {}, {}, {})
  }
}
