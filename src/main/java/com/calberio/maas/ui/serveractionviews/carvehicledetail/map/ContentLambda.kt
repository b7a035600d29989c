/*
 * Composes the children of a constraint layout: a title label in the label color at 12sp, a date
 * line whose start sits at the title's end, and a time line below the date, both at 13sp. Each
 * child's constraints come from a block lambda kept in the composer's remembered slots: the center
 * block is stored once, and the top and bottom blocks are rebuilt only when the reference they
 * anchor to changes. Each run that is not skipped writes measuredState and resets the scope. It
 * then compares the scope's helpersHashCode with its value from before the reset and calls
 * onChanged through a SideEffect when the two differ.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.resources4.ColorIds
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

/**
 * ConstraintLayout content showing a label and two text lines taken from [dateForm].
 */
class ContentLambda(
    private val measuredState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onChanged: () -> Unit,
    private val dateForm: DateForm,
) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }

    fun content(composer: Composer, changed: Int) {
        // Skip when the composer allows it and nothing changed.
        if ((changed and 3) == 2 && composer.skipping) {
            // Example: changed = 2 gives (2 and 3) == 2, so a skipping composer jumps to the group
            // end and nothing below runs.
            composer.skipToGroupEnd()
            return
        }
        measuredState.value = Unit

        // Taken before scope.reset(), so the check at the end compares against the count from before
        // this run.
        val countBefore = scope.helpersHashCode
        // Clears the references and constraints from the previous run so that createRefs below
        // starts from scratch.
        scope.reset()
        composer.startReplaceGroup(788596501)
        // Three references, destructured in order into title, firstDate and lastDate.
        val refs = scope.createRefs()
        val title = refs.component1()
        val firstDate = refs.component2()
        val lastDate = refs.component3()
        val label = stringResource(dateForm.labelResId, composer, 0)
        val labelSize = 12.sp
        val labelColor = colorResource(ColorIds.label, composer, 0)
        val fillWidth = Modifier.fillMaxWidth()
        // CenterConstraintBlock has no inputs, so it is stored in the slot once and reused on
        // every later run.
        var centerBlock = composer.rememberedValue()
        if (centerBlock == Composer.Empty) {
            centerBlock = CenterConstraintBlock
            composer.updateRememberedValue(centerBlock)
        }
        Text(
            label,
            scope.constrainAs(fillWidth, title, centerBlock as (ConstrainScope) -> Unit),
            labelColor,
            labelSize,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3072, 0, 131056,
        )
        // The date line has 4dp of top padding and takes 65% of the parent width.
        val firstDateModifier = Modifier.padding(top = 4.dp).fillMaxWidth(0.65f)
        val titleChanged = composer.changed(title)
        var topBlock = composer.rememberedValue()
        // Rebuilt when title changes, because TopConstraintBlock captures the reference that the
        // date line's start is anchored to.
        if (titleChanged || topBlock == Composer.Empty) {
            topBlock = TopConstraintBlock(title)
            composer.updateRememberedValue(topBlock)
        }
        Text(
            dateForm.dateText,
            scope.constrainAs(firstDateModifier, firstDate, topBlock as (ConstrainScope) -> Unit),
            0L,
            13.sp,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3072, 0, 131060,
        )
        val firstDateChanged = composer.changed(firstDate)
        var bottomBlock = composer.rememberedValue()
        // Same rule for the time line, whose top is anchored to the bottom of firstDate.
        if (firstDateChanged || bottomBlock == Composer.Empty) {
            bottomBlock = BottomConstraintBlock(firstDate)
            composer.updateRememberedValue(bottomBlock)
        }
        Text(
            dateForm.timeText,
            scope.constrainAs(Modifier, lastDate, bottomBlock as (ConstrainScope) -> Unit),
            0L,
            13.sp,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3072, 0, 131060,
        )
        composer.endReplaceGroup()
        if (scope.helpersHashCode != countBefore) {
            // The scope's count changed: run onChanged as a side effect of this composition.
            SideEffect(onChanged, composer, 6)
        }
    }
}
