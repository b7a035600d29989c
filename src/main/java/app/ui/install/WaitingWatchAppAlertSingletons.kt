/*
 * Holds one shared composable label for a RowScope slot, which is the outlined-button string in
 * upper case with 8dp of vertical padding; keeping it in an object means every use gets the same
 * lambda instance.
 */
package app.ui.install

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds2

object WaitingWatchAppAlertSingletons {
    val lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds2.outlinedButtonLabel).uppercase(),
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }
}
