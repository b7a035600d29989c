package app.dalteza

import d3.p_2
import g1.j_2
import l2.k8_2
import v2.c0_2
import v2.q_2

object DalteZaSingletons {

    // Content lambda for the AnimatedVisibility block, wrapped as a composable lambda instance
    val composableLambda: (j_2, q_2, Int) -> Unit = p_2.c(
        1487228052,
        false,
        { scope: j_2, composer: q_2, change: Int -> scope.content(composer, change) }
    ) as (j_2, q_2, Int) -> Unit

    fun j_2.content(composer: q_2, change: Int) {
        // c0_2.q and c0_2.p sit under the same c0_2.m() check, so each q call is paired with a
        // closing p.
        if (c0_2.m()) {
            // Uses the same key as the wrapped lambda above.
            c0_2.q(
                1487228052,
                change,
                -1,
                "com.example.feature.transport.dalteza.ComposableSingletons\$DalteZaScreenKt.lambda\$1487228052.<anonymous> (DalteZaScreen.kt:114)"
            )
        }
        k8_2.y(null, 0L, 0L, 0, composer, 0, 15)
        if (c0_2.m()) {
            c0_2.p()
        }
    }
}
