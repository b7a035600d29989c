/*
 * Holds one composable lambda that renders the text of the watch loading screen. It shows a
 * centered loading message, then a tips string parsed from HTML into an annotated string with
 * bullet styling. Both texts use medium spacing as padding and a centered body1 style.
 */
@file:Suppress("ktlint:standard:function-naming", "RedundantVisibilityModifier")

package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import app.textstyles.TextStyles
import com.calberio.design.compose.util.spacings
import app.textstyles.toAnnotatedString

// Compose runtime reference the function for comparison during recompositions.
// A singleton lambda instance keeps that reference stable.
internal object `ComposableSingletons$WatchLoadingScreenKt` {
  /**
   * Emits two Text children directly, so the caller's layout decides how they are arranged.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      stringResource(com.`is`.android.billetique.nfc.R.string.watch_loading),
      Modifier.padding(MaterialTheme.spacings.medium),
      style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
    )
    val tips = stringResource(com.`is`.android.billetique.nfc.R.string.watch_loading_tips)
    Text(
      remember {
        // The string is parsed once inside remember and reused on recomposition; because no key is
        // given, a later tips value is not parsed again.
        HtmlCompat.fromHtml(tips, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString(TextStyles.createBullet())
      },
      Modifier.padding(MaterialTheme.spacings.medium),
      style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
    )
  }
}
