package app.preferences.components

import androidx.compose.ui.Modifier
import designsystem.IconIds
import k5.i_2
import l2.f6_2
import p1.w3_2
import app.graphics2.o1_2
import v2.c0_2
import v2.q_2

object NlPreferencesScreenSingletons {

    // 30dp icon shown in the preferences screen
    @Suppress("UNCHECKED_CAST")
    val icon: (q_2, Int) -> Unit = d3.p_2.c(800091171, false) { composer: q_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    800091171, changed, -1,
                    "com.is.android.billetique.nfc.ticketing.nl.preferences.components.ComposableSingletons\$NlPreferencesScreenKt.lambda\$800091171.<anonymous> (NlPreferencesScreen.kt:316)"
                )
            }
            // The key 800091171 is also the first argument of the c0_2.q trace call; keep the two
            // values equal.
            val modifier = w3_2.s(Modifier, i_2.q(30))
            f6_2.c(r4.d_2.c(IconIds.preferencesIcon, composer, 0), null, modifier, o1_2.b.h(), composer, w3.d_2.h or 0xdb0, 0)
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.J()
        }
    } as (q_2, Int) -> Unit
}
