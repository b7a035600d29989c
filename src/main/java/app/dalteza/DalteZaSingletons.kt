package app.dalteza

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

object DalteZaSingletons {

    // Content lambda for the AnimatedVisibility block, wrapped as a composable lambda instance
    val composableLambda: (AnimatedVisibilityScope, Composer, Int) -> Unit = composableLambdaInstance(
        1487228052,
        false,
        { scope: AnimatedVisibilityScope, composer: Composer, change: Int -> scope.content(composer, change) }
    ) as (AnimatedVisibilityScope, Composer, Int) -> Unit

    fun AnimatedVisibilityScope.content(composer: Composer, change: Int) {
        // traceEventStart and traceEventEnd sit under the same isTraceInProgress() check, so each q call is paired with a
        // closing p.
        if (isTraceInProgress()) {
            // Uses the same key as the wrapped lambda above.
            traceEventStart(
                1487228052,
                change,
                -1,
                "com.example.feature.transport.dalteza.ComposableSingletons\$DalteZaScreenKt.lambda\$1487228052.<anonymous> (DalteZaScreen.kt:114)"
            )
        }
        LinearProgressIndicator(null, 0L, 0L, 0, composer, 0, 15)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
