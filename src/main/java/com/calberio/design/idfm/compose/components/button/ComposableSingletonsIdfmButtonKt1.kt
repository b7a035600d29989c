/*
 * Renders a primary button labelled OK with an exit icon drawable. When the composer reports
 * nothing changed and may skip, it jumps to the end of its group instead. Trace events bracket the
 * call only while tracing runs.
 */
package com.calberio.design.idfm.compose.components.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsIdfmButtonKt1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // The body is skipped only when the change flags masked with 0xb equal 2 and the composer is
    // skipping. If either condition fails, the button is drawn.
    if ((changed and 0xb) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          94415429,
          changed,
          -1,
          "com.calberio.design.idfm.compose.components.button.ComposableSingletons\$IdfmButtonKt.lambda-1.<anonymous> (IdfmButton.kt:124)",
        )
      }

      IdfmPrimaryButton(
        "OK",
        null,
        false,
        null,
        null,
        com.calberio.design.R.drawable.ic_exit_app_black_24dp,
        composer,
        6,
        30,
      )

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
