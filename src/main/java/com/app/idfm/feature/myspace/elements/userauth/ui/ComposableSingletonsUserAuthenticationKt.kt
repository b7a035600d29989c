/*
 * Holds one composable lambda that renders UserAuthentication with its default arguments, which
 * the preview uses as its content.
 */
package com.app.idfm.feature.myspace.elements.userauth.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsUserAuthenticationKt {
  internal val lambda1: @Composable () -> Unit = {
    UserAuthentication()
  }
}
