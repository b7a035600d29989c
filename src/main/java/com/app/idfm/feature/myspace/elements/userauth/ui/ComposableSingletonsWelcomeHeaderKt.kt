/*
 * Keeps three reusable composable lambdas: the header logo image, and WelcomeHeader rendered once
 * with false and once with true, so both values of its flag can be rendered.
 */
package com.app.idfm.feature.myspace.elements.userauth.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import com.app.idfm.feature.myspace.R

internal object ComposableSingletonsWelcomeHeaderKt {
  internal val lambda1: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.ic_myspace_logo_header)
    val contentDescription = null
    val modifier = Modifier.clipToBounds()
    Image(painter, contentDescription, modifier)
  }

  internal val lambda2: @Composable () -> Unit = {
    WelcomeHeader(false)
  }

  internal val lambda3: @Composable () -> Unit = {
    WelcomeHeader(true)
  }
}
