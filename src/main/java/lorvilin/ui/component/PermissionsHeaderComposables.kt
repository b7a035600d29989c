/*
 * Holds two composable lambdas as fixed values: one draws a cancel icon in its own colors, the
 * other renders PermissionsHeader with an empty close handler.
 */
package lorvilin.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.CommonDrawableIds
import app.resources6.StringIds

object PermissionsHeaderComposables {
    /**
     * Color.Unspecified as tint keeps the drawable's own colors instead of recoloring it.
     */
    val headerLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(CommonDrawableIds.ICON_CANCEL),
            contentDescription = stringResource(StringIds.activate_cartonplus_cta_cancel),
            modifier = Modifier.size(30.dp),
            tint = Color.Unspecified,
        )
    }
    /**
     * Passes a no-op for onCloseClick, so this header runs no close action.
     */
    val previewLambda: @Composable () -> Unit = {
        PermissionsHeader(
            onCloseClick = {}
        )
    }
}
