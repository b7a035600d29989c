/*
 * Displays a full-screen splash image on a white background in a Compose fragment that hides the
 * bottom bar. SetContent starts a timed effect that navigates back, and the private content
 * composable draws the image; the preview renders that same content.
 */
package com.app.idfm.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.bottombar.VisibilityOverride

import com.calberio.design.R
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.PreviewInstantTheme

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class IDFMFakeSplashscreenFragment : ComposeFragment() {

    /**
     * Asks for the bottom bar to be hidden while this fragment is shown.
     */
    override fun hasBottomBar(): VisibilityOverride = VisibilityOverride(forceShow = false, forceHide = true)

    @Composable
    override fun SetContent() {
        // Shows the splash image for one second, then leaves the screen
        LaunchedEffect(Unit) {
            delay(1.seconds)
            findNavController().navigateBack()
        }
        IDFMOnboardingScreenContent()
    }

    @Composable
    private fun IDFMOnboardingScreenContent(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            Image(
                painterResource(R.drawable.img_splash),
                null,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
            )
        }
    }

    @Preview
    @Composable
    private fun IDFMOnboardingScreenPreview() {
        PreviewInstantTheme {
            IDFMOnboardingScreenContent()
        }
    }
}
