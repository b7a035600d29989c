/*
 * Draws a full-screen error page. The upper area is stretched background art with a decorative
 * illustration and a warning badge. Below it sit a centred title, a message and a single button
 * that finishes the hosting activity. Spacing comes from the shared spacing tokens, with large
 * steps at the outer edges and small steps between the stacked texts.
 */
package com.app.idfm.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.`is`.android.views.base.BaseActivity
import com.calberio.design.compose.ui.ComposeFragment
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import designres.DrawableIds
import designres.ResourceIds
import idfmres.IdfmDrawableIds
import buttons.primaryButton

class RootErrorFragment : ComposeFragment() {
    /**
     * Returns false for every back press; what that value means is decided by ComposeFragment.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    @Composable
    override fun SetContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this box all the height left after the two texts and the button
            // take their natural size, so the text block sits at the bottom and the artwork grows
            // with the screen.
            Box(modifier = Modifier.weight(1f)) {
                // FillBounds stretches the background to the box's exact size without keeping its
                // aspect ratio, so it can look distorted on very tall or wide screens.
                Image(
                    painter = painterResource(id = DrawableIds.ic_error_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                // Illustration centered over the background, with the small overlay in its top end corner
                Box(modifier = Modifier.align(Alignment.Center)) {
                    Image(
                        painter = painterResource(id = IdfmDrawableIds.ic_error_illu),
                        contentDescription = null, //Decorative image
                        modifier = Modifier.size(200.dp),
                    )
                    // Drawn after the illustration, so it paints on top of it. The inner box wraps
                    // the 200dp illustration, so TopEnd lands this 40dp badge on that corner
                    // rather than on the screen's corner.
                    Image(
                        painter = painterResource(id = DrawableIds.ic_warning),
                        contentDescription = null, //Decorative image
                        modifier = Modifier.size(40.dp).align(Alignment.TopEnd),
                    )
                }
            }
            // The title has a large top padding and a small bottom padding, and the message adds
            // its own small top padding, so the gap between the two texts is two small spacing
            // steps.
            Text(
                text = stringResource(id = ResourceIds.root_error_title),
                style = MaterialTheme.typography.h6,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(
                    start = SpacingTokens.spacingLg.toDp(),
                    end = SpacingTokens.spacingLg.toDp(),
                    top = SpacingTokens.spacingLg.toDp(),
                    bottom = SpacingTokens.spacingSm.toDp(),
                ),
            )
            Text(
                text = stringResource(id = ResourceIds.root_error_message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.button,
                fontWeight = FontWeight.Light,
                modifier = Modifier.padding(
                    start = SpacingTokens.spacingLg.toDp(),
                    end = SpacingTokens.spacingLg.toDp(),
                    bottom = SpacingTokens.spacingSm.toDp(),
                    top = SpacingTokens.spacingSm.toDp(),
                ),
            )
            // The cast assumes the composition's context is a BaseActivity; any other context
            // throws a ClassCastException while composing.
            val activity = LocalContext.current as BaseActivity
            // The page's only button finishes the hosting activity, closing the whole screen
            // rather than retrying anything.
            primaryButton(
                text = stringResource(id = ResourceIds.root_error_button),
                modifier = Modifier.padding(
                    start = SpacingTokens.spacingLg.toDp(),
                    end = SpacingTokens.spacingLg.toDp(),
                    bottom = SpacingTokens.spacingLg.toDp(),
                    top = SpacingTokens.spacingSm.toDp(),
                ),
                onClick = {
                    activity.finish()
                },
            )
        }
    }
}
