/*
 * Draws a horizontal row made of an error icon followed by an error message in the error text
 * color and the h6 style, with the text vertically centered. The function talks to the Composer
 * directly. It opens a restart group and uses the change flags to skip its body when the modifier
 * is unchanged. It builds or reuses the Row's layout node by hand, then registers itself to run
 * again on recomposition.
 */
package app.preferences.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import app.resources3.ColorIds
import resources.DrawableIds
import resources.StringIds
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.materialize

fun Error(modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
    var dirty = changed
    val restartComposer = composer.startRestartGroup(1850413659)
    // Bit 0 of defaults means the caller omitted the modifier; the parameter is then marked static
    // with 6.
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        // When the caller has not stated whether modifier changed, the composer compares it: 4
        // means changed, 2 means unchanged. Example: changed 0 and the same modifier give dirty 2.
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    // With dirty 2, (2 and 3) equals 2, so the body runs only if bit 0 forces it; otherwise the
    // previous output is kept.
    if (restartComposer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        if (modifierDefault != 0) {
            // An omitted modifier falls back to the empty Modifier.
            currentModifier = Modifier
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1850413659, dirty, -1,
                "com.is.android.billetique.nfc.ticketing.nl.preferences.components.Error (ErrorView.kt:16)"
            )
        }
        // Row: measure policy, then creation or reuse of the layout node
        val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
        val alignments: Alignment.Companion = Alignment
        // Children are placed from the start edge and aligned to the top unless they set their own
        // alignment.
        val measurePolicy: MeasurePolicy = rowMeasurePolicy(horizontalArrangement, alignments.Top, restartComposer, 0)
        val compositeKeyHash = currentCompositeKeyHash.hashCode()
        val localMap: CompositionLocalMap = restartComposer.currentCompositionLocalMap
        val materializedModifier = restartComposer.materialize(currentModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        if (restartComposer.applier == null) {
            invalidApplier()
        }
        restartComposer.startReusableNode()
        // A new layout node is created only while inserting; on recomposition the existing node is
        // reused.
        if (restartComposer.inserting) {
            restartComposer.createNode(factory)
        } else {
            restartComposer.useNode()
        }
        // Updater.set applies each value when the node is new or the value differs from the last
        // one stored.
        val updater = Updater<ComposeUiNode>(restartComposer)
        updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
        updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
        updater.set(compositeKeyHash, nodeCompanion.SetCompositeKeyHash)
        updater.reconcile(nodeCompanion.ApplyOnDeactivatedNodeAssertion)
        updater.set(materializedModifier, nodeCompanion.SetModifier)
        val rowScope: RowScope = RowScopeInstance
        // The icon has no content description, and the Unspecified tint keeps the drawable's own
        // colors.
        Icon(painterResource(DrawableIds.errorIcon, restartComposer, 0), null, null, Color.Unspecified, restartComposer, 0 /* Painter.$stable */ or 0xc30, 4)
        // Only the text is centered vertically; the icon keeps the row's top alignment.
        val textModifier = with(rowScope) { Modifier.align(alignments.CenterVertically) }
        Text(
            stringResource(StringIds.errorMessage, restartComposer, 0), textModifier, colorResource(ColorIds.errorText, restartComposer, 0),
            0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, MaterialTheme.typography.h6, restartComposer, 0, 0, 65528
        )
        // Closes the node opened by startReusableNode; the two calls must stay paired.
        restartComposer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // Skipping keeps the content emitted by the previous run of this group.
        restartComposer.skipToGroupEnd()
    }
    // Re-runs this function on recomposition
    val scopeUpdate = restartComposer.endRestartGroup()
    if (scopeUpdate != null) {
        val finalModifier = currentModifier
        // The rerun keeps the same modifier and defaults and sets bit 0 of changed, so the dirty
        // and 1 check forces the body to execute.
        scopeUpdate.updateScope { nextComposer: Composer, _: Int -> Error(finalModifier, nextComposer, updateChangedFlags(changed or 1), defaults) }
    }
}
