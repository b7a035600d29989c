/*
 * Builds a full-screen Compose layout that shows a watch configuration message with one action
 * button. ConfigurationOnWatchScreen paints the screen background and stacks HeaderLogo and a
 * padded ConfigurationOnWatchCard inside a Box. The card's elevated Surface holds a centred column
 * with the watch icon, the message text and a primary button. The onClick callback passes
 * unchanged from the screen to the card's button, so the caller decides what the action does.
 */
package app.ui.install

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import branding.HeaderLogo
import resources.R
import watch.ui.commons.IconToWatchScreen
import watch.ui.commons.PrimaryButton

@Composable
fun ConfigurationOnWatchCard(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Surface, and wrapContentHeight keeps the card only as tall
    // as its column instead of stretching to the space offered.
    Surface(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IconToWatchScreen(Modifier.padding(top = 20.dp))
            Text(
                text = stringResource(R.string.watch_configuration_message),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                textAlign = TextAlign.Center
            )
            // The 40dp top padding separates the button from the message, and onClick is forwarded
            // as given.
            PrimaryButton(
                labelRes = R.string.watch_configuration_action,
                modifier = Modifier.padding(
                    top = 40.dp,
                    bottom = 20.dp
                ),
                onClick = onClick,
            )
        }
    }
}

@Composable
fun ConfigurationOnWatchScreen(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().background(colorResource(R.color.screen_background))
    ) {
        // A Box with no alignment draws its children on top of each other from the top-start
        // corner, so the card overlaps HeaderLogo and is offset only by its own padding.
        Box {
            HeaderLogo()
            // Padding is set on start, top and end but not bottom, and fillMaxWidth comes after
            // padding, so on a 360dp wide screen the card itself is 340dp wide.
            val cardPadding = 10.dp
            ConfigurationOnWatchCard(
                onClick = onClick,
                modifier = Modifier.padding(
                start = cardPadding,
                top = cardPadding,
                end = cardPadding
            ).fillMaxWidth())

        }
    }
}
