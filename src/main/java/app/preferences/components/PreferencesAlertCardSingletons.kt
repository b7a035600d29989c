package app.preferences.components

import designsystem.IconIds
import l2.f6_2
import l2.m6_2
import v2.c0_2
import v2.q_2

object PreferencesAlertCardSingletons {

    // Alert icon tinted with a theme color
    @Suppress("UNCHECKED_CAST")
    val icon: (q_2, Int) -> Unit = d3.p_2.c(531445290, false) { comp: q_2, changed: Int ->
        if (comp.n((changed and 3) != 2, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    531445290, changed, -1,
                    "com.is.android.billetique.nfc.ticketing.nl.preferences.components.ComposableSingletons\$PreferencesAlertCardKt.lambda\$531445290.<anonymous> (PreferencesAlertCard.kt:437)"
                )
            }
            // The key 531445290 is also the first argument of the c0_2.q trace call; keep them
            // equal if either changes.
            f6_2.c(r4.d_2.c(IconIds.alertIcon, comp, 0), null, null, m6_2.a.a(comp, m6_2.b).j(), comp, w3.d_2.h or 0x30, 4)
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            comp.J()
        }
    } as (q_2, Int) -> Unit
}
