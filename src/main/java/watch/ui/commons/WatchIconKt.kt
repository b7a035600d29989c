/*
 * Draws the watch image, 100dp high and anchored to the bottom centre of a box at least 90dp wide.
 * For ERROR it overlays a 25dp badge at the top end corner. The badge resource is chosen by a when
 * on status.
 */
package watch.ui.commons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import watchresources.R

@Composable
fun WatchIconStatus(
    modifier: Modifier = Modifier,
    status: IconStatus = IconStatus.DISABLED
) {
    Box(modifier.widthIn(min = 90.dp)) {
        Image(
                painter = painterResource(R.drawable.ic_watch),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(100.dp)
        )
        Image(
                painter = painterResource(
                        when (status) {
                            // Returning from the Box lambda here skips the badge Image entirely,
                            // so DISABLED shows only the watch.
                            IconStatus.DISABLED -> return@Box
                            IconStatus.ERROR -> R.drawable.ic_status_badge
                        }
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .height(25.dp)
                    .widthIn(min = 25.dp)
        )
    }
}
