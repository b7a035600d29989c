package ticketing.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.util.runIf
import com.app.idfm.beta.ui.BetaSettingsState

@Composable
internal fun Illustration(
    modifier: Modifier = Modifier,
    desaturated: Boolean = false,
) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(DrawableIds.watchIllustration),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = desaturated.runIf { desaturateFilter() },
        )
    }
}

/**
 * Saturation 0 keeps only luminance, so the watch image renders in grayscale.
 */
private fun desaturateFilter(): ColorFilter = ColorMatrix().apply { setToSaturation(0f) }.let { ColorFilter.colorMatrix(it) }

@Composable
fun NorreTroWatchCard(
    watchState: BetaSettingsState,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {},
) {
    // Selected gets the grayscale image and incompatible content. Every other state gets the
    // colour image and reports WATCH on click.
    if (watchState is BetaSettingsState.Selected) {
        HomeTicketingCard(
            headlineResId = ResourceIds2.watchCardHeadline,
            labelResId = ResourceIds2.watchCardLabel,
            imageIllustration = WatchCardComposableSingletons.watchCardPreviewDefault,
            modifier = modifier,
            false,
            content = {
                IncompatibleContent(true, onAction = onAction)
            },
        )
    } else {
        HomeTicketingCard(
            headlineResId = ResourceIds2.watchCardHeadline,
            labelResId = ResourceIds2.watchCardLabel,
            imageIllustration = WatchCardComposableSingletons.watchCardPreviewAlt,
            modifier = modifier,
            clickable = watchState is BetaSettingsState.Unselected,
            onClick = { onAction(NorreTroClickEvent.WATCH) },
        )
    }
}
