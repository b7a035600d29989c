package app.preferences.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import j4.s0_2
import l2.f6_2
import l2.hf_2
import l2.m6_2
import l3.e_2
import p1.j_2
import p1.p3_2
import p1.s3_2
import p1.t3_2
import r4.g_2
import app.resources3.ColorIds
import resources.DrawableIds
import resources.StringIds
import app.graphics2.o1_2
import v2.c0_2
import v2.m_2
import v2.n6_2
import v2.o0_2
import v2.q_2
import v2.w3_2

fun Error(modifier: Modifier, composer: q_2, changed: Int, defaults: Int) {
    var dirty = changed
    val restartComposer = composer.h(1850413659)
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    // Bit 1 of defaults means the caller omitted the modifier; its state bits are then forced to
    // 6.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        // Only when the caller left bits 1 and 2 clear is the modifier compared here, storing 4 or
        // 2.
        dirty = (if (restartComposer.T(modifier)) 4 else 2) or changed
    }
    if (restartComposer.n((dirty and 3) != 2, dirty and 1)) {
        if (modifierDefault != 0) {
            // The fallback Modifier is substituted only in the branch that actually emits content.
            currentModifier = Modifier
        }
        if (c0_2.m()) {
            c0_2.q(
                1850413659, dirty, -1,
                "com.is.android.billetique.nfc.ticketing.nl.preferences.components.Error (ErrorView.kt:16)"
            )
        }
        // Row: measure policy, then creation or reuse of the layout node
        val horizontalArrangement: j_2.e_2 = j_2.a.i()
        val alignments: e_2.a_2 = e_2.a
        val measurePolicy: s0_2 = p3_2.b(horizontalArrangement, alignments.l(), restartComposer, 0)
        val compositeKeyHash = m_2.b(restartComposer, 0).hashCode()
        val localMap: o0_2 = restartComposer.q()
        val materializedModifier = c_2.e(restartComposer, currentModifier)
        val nodeCompanion = androidx.compose.ui.node.c_2.L
        val factory = nodeCompanion.b()
        if (restartComposer.j() == null) {
            m_2.d()
        }
        restartComposer.H()
        if (restartComposer.f()) {
            restartComposer.V(factory)
        } else {
            restartComposer.r()
        }
        val updater = n6_2.c(restartComposer)
        n6_2.i(updater, measurePolicy, nodeCompanion.d())
        n6_2.i(updater, localMap, nodeCompanion.f())
        n6_2.e(updater, compositeKeyHash, nodeCompanion.c())
        n6_2.g(updater, nodeCompanion.a())
        n6_2.i(updater, materializedModifier, nodeCompanion.e())
        val rowScope: s3_2 = t3_2.a
        f6_2.c(r4.d_2.c(DrawableIds.errorIcon, restartComposer, 0), null, null, o1_2.b.h(), restartComposer, w3.d_2.h or 0xc30, 4)
        val textModifier = rowScope.d(Modifier, alignments.i())
        hf_2.l(
            g_2.d(StringIds.errorMessage, restartComposer, 0), textModifier, r4.a_2.a(ColorIds.errorText, restartComposer, 0),
            0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, m6_2.a.c(restartComposer, m6_2.b).l(), restartComposer, 0, 0, 65528
        )
        restartComposer.v()
        if (c0_2.m()) {
            c0_2.p()
        }
    } else {
        restartComposer.J()
    }
    // Re-runs this function on recomposition
    val scopeUpdate = restartComposer.k()
    if (scopeUpdate != null) {
        // Copied into a val so the restart lambda keeps the resolved modifier, including the
        // substituted default.
        val finalModifier = currentModifier
        // The restart reuses the original defaults, so an omitted modifier stays omitted on each
        // re-run.
        scopeUpdate.a { nextComposer: q_2, _: Int -> Error(finalModifier, nextComposer, w3_2.a(changed or 1), defaults) }
    }
}
