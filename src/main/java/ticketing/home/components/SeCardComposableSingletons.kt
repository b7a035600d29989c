/*
 * Keeps the se card's illustration and button-label lambdas as object fields, created once. The
 * plain and Alt illustrations are identical, and the third draws the desaturated variant.
 */
package ticketing.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2
import java.util.Locale

internal object SeCardComposableSingletons {
    internal val seCardIllustration: @Composable () -> Unit = {
        SeCardIllustration()
    }

    internal val seCardDesaturatedIllustration: @Composable () -> Unit = {
        SeCardIllustration(desaturated = true)
    }

    internal val seCardIllustrationAlt: @Composable () -> Unit = {
        SeCardIllustration()
    }

    /**
     * Locale.ROOT keeps the uppercasing independent of the device language, so a Turkish locale,
     * for example, cannot change how letters map.
     */
    internal val seCardButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds2.seCardButtonLabel).uppercase(Locale.ROOT))
    }

}
