package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.compose.ui.Modifier
import k5.i_2
import k5.x
import l2.hf_2
import p1.d3_2
import p1.w3_2
import q5.n_2
import app.resources4.ColorIds
import v2.h1_2
import v2.n2_2
import v2.q_2

/**
 * ConstraintLayout content showing a label and two text lines taken from [dateForm].
 */
class ContentLambda(
    private val measuredState: n2_2<Unit>,
    private val scope: n_2,
    private val onChanged: () -> Unit,
    private val dateForm: DateForm,
) :
    (q_2, Int) -> Unit {
    override fun invoke(composer: q_2, changed: Int) {
        content(composer, changed)
    }

    fun content(composer: q_2, changed: Int) {
        // Skip when the composer allows it and nothing changed.
        if ((changed and 3) == 2 && composer.i()) {
            composer.J()
            return
        }
        // Written on every run that is not skipped, including when nothing else changes.
        measuredState.value = Unit

        // Taken before scope.j(), so the check at the end compares against the count from before
        // this run.
        val countBefore = scope.i()
        scope.j()
        composer.U(788596501)
        val refs = scope.n()
        val title = refs.a()
        val firstDate = refs.b()
        val lastDate = refs.c()
        val label = r4.g_2.d(dateForm.labelResId, composer, 0)
        val labelSize = x.i(12)
        val labelColor = r4.a_2.a(ColorIds.label, composer, 0)
        val fillWidth = w3_2.h(Modifier, 0.0f, 1, null)
        // CenterConstraintBlock captures nothing, so it is stored once and reused from the
        // composer slot after that.
        var centerBlock = composer.B()
        if (centerBlock == q_2.a.a()) {
            centerBlock = CenterConstraintBlock
            composer.s(centerBlock)
        }
        hf_2.l(
            label,
            scope.l(fillWidth, title, centerBlock as (q5.g_2) -> Unit),
            labelColor,
            labelSize,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3072, 0, 131056,
        )
        val firstDateModifier = w3_2.g(
            d3_2.r(Modifier, 0.0f, i_2.q(4), 0.0f, 0.0f, 13, null),
            0.65f,
        )
        // TopConstraintBlock captures title, so it must be rebuilt whenever that reference differs
        // from the stored one. Otherwise it would keep constraining against a stale reference.
        val titleChanged = composer.T(title)
        var topBlock = composer.B()
        if (titleChanged || topBlock == q_2.a.a()) {
            topBlock = TopConstraintBlock(title)
            composer.s(topBlock)
        }
        hf_2.l(
            dateForm.dateText,
            scope.l(firstDateModifier, firstDate, topBlock as (q5.g_2) -> Unit),
            0L,
            x.i(13),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3072, 0, 131060,
        )
        // Same rule as above: BottomConstraintBlock captures firstDate and is recreated when it
        // changes.
        val firstDateChanged = composer.T(firstDate)
        var bottomBlock = composer.B()
        if (firstDateChanged || bottomBlock == q_2.a.a()) {
            bottomBlock = BottomConstraintBlock(firstDate)
            composer.s(bottomBlock)
        }
        hf_2.l(
            dateForm.timeText,
            scope.l(Modifier, lastDate, bottomBlock as (q5.g_2) -> Unit),
            0L,
            x.i(13),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3072, 0, 131060,
        )
        composer.O()
        // Only a change in the count triggers onChanged. An unchanged count runs nothing here.
        if (scope.i() != countBefore) {
            // The scope's count changed: run onChanged as a side effect of this composition.
            h1_2.i(onChanged, composer, 6)
        }
    }
}
