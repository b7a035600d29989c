/*
 * Renders a tertiary button labelled "Annuler mon achat" whose click handler is the shared no-op
 * object, so pressing it does nothing. It skips or traces the same way as the primary button
 * bodies.
 */
package com.calberio.design.idfm.compose.components.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsIdfmButtonKt3 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          1074177707,
          changed,
          -1,
          "com.calberio.design.idfm.compose.components.button.ComposableSingletons\$IdfmButtonKt.lambda-3.<anonymous> (IdfmButton.kt:143)",
        )
      }

      // The click handler is the singleton no-op object, so each recomposition hands over the same
      // instance rather than a new lambda.
      TertiaryButton(
        "Annuler mon achat",
        null,
        0L,
        false,
        ComposableSingletonsIdfmButtonKt31,
        composer,
        24582,
        14,
      )

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
