/*
 * Draws the authentication card: a Surface in the theme's surface color with a primary-tinted
 * shadow, holding WelcomeHeader with true and the caller's resolveTarget handler. A private
 * preview renders the card inside PreviewInstantTheme.
 */
package com.app.idfm.feature.myspace.elements.userauth.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.idfm.feature.myspace.menu.domain.model.TargetAction
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.advancedShadow

/**
 * resolveTarget defaults to a lambda that ignores its TargetAction, so callers need not supply a
 * handler.
 */
@Composable
public fun UserAuthentication(modifier: Modifier = Modifier, resolveTarget: (TargetAction) -> Unit = { it: TargetAction -> }) {
  val color = MaterialTheme.colors.surface
  // The shadow is appended after the caller's modifier, so the caller's modifiers come earlier in
  // the chain.
  val modifier_1 = modifier.advancedShadow(
      MaterialTheme.colors.primary,
      8.dp,
      34.dp,
      0.1F
  )
  Surface(
    modifier = modifier_1,
    color = color,
  ) {
    WelcomeHeader(true, resolveTarget = resolveTarget)
  }
}

@Composable
private fun UserAuthenticationPreview(): Unit = PreviewInstantTheme(
    content = ComposableSingletonsUserAuthenticationKt.lambda1
)
