package ng

import androidx.compose.runtime.Composable
import java.util.Locale
import l2.MaterialTheme
import l2.Text
import analytics2.Strings
import p1.ButtonScope
import r4.stringResource

internal object EnterpriseSupportSingletons {
    /**
     * Locale.ROOT keeps the uppercased label independent of the device language's casing rules.
     */
    val textButtonContent: @Composable ButtonScope.() -> Unit =
        {
            Text(
                text = stringResource(id = Strings.enterprise_support_button).uppercase(Locale.ROOT),
                style =
                    MaterialTheme.typography.f(),
            )
        }
}
