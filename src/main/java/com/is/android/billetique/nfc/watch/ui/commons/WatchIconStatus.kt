/*
 * Draws a watch picture, with a red alert badge over it when the status argument is ERROR. A Box
 * stacks the two images: the watch is anchored bottom-center at 100dp tall, and the badge is
 * overlaid at the top end. Two private composables render the DISABLED and ERROR variants.
 */
package com.`is`.android.billetique.nfc.watch.ui.commons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.`is`.android.billetique.nfc.R

@Composable
fun WatchIconStatus(
    modifier: Modifier = Modifier,
    status: IconStatus = IconStatus.DISABLED
) {

    // The box sizes to its children but is never narrower than 90dp, so TopEnd means the right
    // edge of that width, not of the watch.
    Box(
        modifier = modifier.widthIn(min = 90.dp)
    ) {
        Image(
            modifier =Modifier
                .align(Alignment.BottomCenter)
                .height(100.dp),
            painter = painterResource(id = R.drawable.stif_ticketing_ic_watch),
            contentDescription = null
        )
        // Only the error status shows a badge over the watch
        if (status == IconStatus.ERROR) {
            Image(
                modifier =Modifier
                    .align(Alignment.TopEnd)
                    .height(25.dp)
                    .widthIn(min = 25.dp),
                painter = painterResource(id = R.drawable.stif_ticketing_ic_red_alert),
                contentDescription = null
            )
        }
    }
}

/**
 * DISABLED draws only the watch, as would any status other than ERROR.
 */
@Composable
private fun WatchIconStatusDisabled() {
    WatchIconStatus(
        status = IconStatus.DISABLED
    )
}

@Composable
private fun WatchIconStatusError() {
    WatchIconStatus(
        status = IconStatus.ERROR
    )
}
