/*
 * Keeps three composable lambdas for the welcome header. The first is a 120dp image clipped to its
 * bounds. The other two call WelcomeHeader with the title shown or hidden. Neither WelcomeHeader
 * call passes onEvent, so both fall back on its default.
 */
package app.welcome.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.compose.common.AppStringRes2
import app.res3.DrawableIds
import androidx.compose.ui.draw.clipToBounds

object WelcomeHeaderComposables {
    /**
     * The 120dp size is the base modifier handed to clipToBounds.
     */
    val welcomeHeaderDefault: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_stat_name),
            contentDescription = stringResource(AppStringRes2.ic_galaxywords),
            modifier = Modifier.size(120.dp).clipToBounds()
        )
    }

    /**
     * Makes the same header call as UserAuthentication, but without its Card, shadow modifier or
     * event forwarding.
     */
    val welcomeHeaderShown: @Composable () -> Unit = {
        WelcomeHeader(
            showTitle = true
        )
    }

    /**
     * Differs from welcomeHeaderShown only in showTitle.
     */
    val welcomeHeaderHidden: @Composable () -> Unit = {
        WelcomeHeader(
            showTitle = false
        )
    }
}
