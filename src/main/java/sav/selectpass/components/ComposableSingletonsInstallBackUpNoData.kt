/*
 * Holds two composable lambdas as properties of a singleton object, so each is created once and
 * the same instance is reused. One draws the header icon for the backup card; the other renders
 * InstallBackUpNoData with its default arguments.
 */
package sav.selectpass.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.AppIconRes

internal object ComposableSingletonsInstallBackUpNoData {
    /**
     * The null content description marks the icon as decorative for accessibility services.
     */
    val installBackUpNoDataIconLambda: @Composable () -> Unit = {
        Image(
            painterResource(AppIconRes.installBackUpNoDataIcon),
            null,
            Modifier.padding(top = resolveSpacing(SpacingTokens.spacingLg)),
        )
    }
    val installBackUpNoDataPreviewLambda: @Composable () -> Unit = {
        InstallBackUpNoData()
    }
}
