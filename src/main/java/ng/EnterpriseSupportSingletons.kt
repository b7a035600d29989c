/*
 * Provides a shared composable row content that shows the enterprise-support label in caption
 * style, for reuse as a text button's content.
 */
package ng

import androidx.compose.runtime.Composable
import java.util.Locale
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import analytics2.Strings
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource

internal object EnterpriseSupportSingletons {
    val textButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = Strings.enterprise_support_button).uppercase(Locale.ROOT),
                style =
                    MaterialTheme.typography.caption,
            )
        }
}
