/*
 * Renders a primary button labelled Close without an icon drawable. It uses the same skip check
 * and conditional tracing as the OK button body.
 */
package com.calberio.design.idfm.compose.components.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsIdfmButtonKt2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          1903057975,
          changed,
          -1,
          "com.calberio.design.idfm.compose.components.button.ComposableSingletons\$IdfmButtonKt.lambda-2.<anonymous> (IdfmButton.kt:135)",
        )
      }

      // This call differs from the OK call in its label and in a null last argument where the
      // drawable was. Its final integer is also 62 rather than 30.
      IdfmPrimaryButton(
        "Close",
        null,
        false,
        null,
        null,
        null,
        composer,
        6,
        62,
      )

      // Ends the trace only if one is running, which pairs this with the conditional start above.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
