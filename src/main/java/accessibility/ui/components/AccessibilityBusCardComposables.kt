package accessibility.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import app.ids.StringIds
import app.resources4.DrawableIds
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.theme2.ThemeToken
import app.design.theme.SpacingResolver
import app.design.theme.SpacingTokens
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.materialize

/**
 * Holds the stored lambdas for the bus card and the functions they call. Each integer key passed
 * to composableLambdaInstance is the same key its target passes to traceEventStart, so a key must be changed in both
 * places.
 */
internal object AccessibilityBusCardComposables {
    /**
     * Key 431528442 must stay equal to the key in busCardContent's traceEventStart call.
     */
    var busCardLambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        431528442,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int): Unit = busCardContent(composer, changed)
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Key 529300992 must stay equal to the key in busCardPreview's traceEventStart call.
     */
    var busCardLambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        529300992,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int): Unit = busCardPreview(composer, changed)
        },
    ) as Function2<Composer, Int, Unit>

    // Column holding an icon + heading row and a description text.
    fun busCardContent(composer: Composer, changed: Int): Unit {
        // The body runs only when this check passes. For example, with changed = 2, (2 and 3) ==
        // 2, so the first argument is false; when the check fails, the else branch calls
        // composer.skipToGroupEnd() instead of building anything.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The traceEventStart call here and traceEventEnd() at the end sit behind the same isTraceInProgress()
            // check, so a change to one guard must be made to the other.
            if (isTraceInProgress()) {
                traceEventStart(
                    431528442,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityBusCardKt.lambda\$431528442.<anonymous> (AccessibilityBusCard.kt:34)",
                )
            }
            val companion: Modifier.Companion = Modifier.a_6
            val spacing: SpacingTokens = SpacingTokens
            val contentSpacing: app.theme2.ThemeToken<Dp> = spacing.contentSpacing()
            val tokenFlags: Int = ThemeToken.stableFlags
            val modifier: Modifier = companion.padding(SpacingResolver.toDp(contentSpacing, composer, tokenFlags))
            val arrangement: Arrangement = Arrangement
            val columnArrangement: Arrangement.HorizontalOrVertical =
                arrangement.spacedBy(SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags))
            val alignment: Alignment.Companion = Alignment
            val columnPolicy: androidx.compose.ui.layout.MeasurePolicy = columnMeasurePolicy(columnArrangement, alignment.Start, composer, 0)
            val columnKeyHash: Int = java.lang.Long.hashCode(currentCompositeKeyHash)
            val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier: Modifier = composer.materialize(modifier)
            val nodeFactory: ComposeUiNode.Companion = ComposeUiNode.Companion
            val createColumnNode: Function0<ComposeUiNode> = nodeFactory.Constructor
            // When composer.applier returns null, invalidApplier() runs before the column is opened.
            if (composer.applier == null) {
                invalidApplier()
            }
            // Opens the column, which the last composer.endNode() closes after the description. A new
            // node comes from createColumnNode only when composer.inserting is true; otherwise
            // composer.useNode() runs.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createColumnNode)
            } else {
                composer.useNode()
            }
            val columnUpdater: Updater<ComposeUiNode> = Updater(composer)
            columnUpdater.set(columnPolicy, nodeFactory.SetMeasurePolicy)
            columnUpdater.set(columnLocals, nodeFactory.SetResolvedCompositionLocals)
            columnUpdater.set(columnKeyHash, nodeFactory.SetCompositeKeyHash)
            columnUpdater.reconcile(nodeFactory.ApplyOnDeactivatedNodeAssertion)
            columnUpdater.set(columnModifier, nodeFactory.SetModifier)
            val columnScope: ColumnScopeInstance = ColumnScopeInstance
            // The row gap uses the same contentSpacing token as the column gap.
            val rowPolicy: androidx.compose.ui.layout.MeasurePolicy = rowMeasurePolicy(
                arrangement.spacedBy(SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags)),
                alignment.CenterVertically,
                composer,
                48,
            )
            val rowKeyHash: Int = java.lang.Long.hashCode(currentCompositeKeyHash)
            val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = composer.materialize(companion)
            val createRowNode: Function0<ComposeUiNode> = nodeFactory.Constructor
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createRowNode)
            } else {
                composer.useNode()
            }
            val rowUpdater: Updater<ComposeUiNode> = Updater(composer)
            rowUpdater.set(rowPolicy, nodeFactory.SetMeasurePolicy)
            rowUpdater.set(rowLocals, nodeFactory.SetResolvedCompositionLocals)
            rowUpdater.set(rowKeyHash, nodeFactory.SetCompositeKeyHash)
            rowUpdater.reconcile(nodeFactory.ApplyOnDeactivatedNodeAssertion)
            rowUpdater.set(rowModifier, nodeFactory.SetModifier)
            val rowScope: RowScopeInstance = RowScopeInstance
            Icon(painterResource(DrawableIds.busIcon, composer, 0), null, null, Color.Unspecified, composer, 0 /* Painter.$stable */ or 0xc30, 4)
            val title: String = stringResource(StringIds.busCardTitle, composer, 0)
            val titleWeight: FontWeight = FontWeight.Bold
            val theme: MaterialTheme = MaterialTheme
            val themeFlags: Int = MaterialTheme.`$stable`
            val titleStyle: TextStyle = theme.typography.body1
            // The heading lambda is built only when the stored slot reads back as Composer.Empty. It is
            // then saved with composer.s, so later passes reuse the same instance.
            var headingSemantics: Any? = composer.rememberedValue()
            if (headingSemantics == Composer.Empty) {
                headingSemantics = object : Function1<SemanticsPropertyReceiver, Unit> {
                    override fun invoke(receiver: SemanticsPropertyReceiver): Unit = applyHeading(receiver)
                }
                composer.updateRememberedValue(headingSemantics)
            }
            Text(
                title,
                companion.semantics(false, headingSemantics as Function1<SemanticsPropertyReceiver, Unit>),
                0L,
                0L,
                null,
                titleWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                196608,
                0,
                65500,
            )
            // Closes the row, so the description below becomes the next child of the column rather
            // than of the row.
            composer.endNode()
            val description: String = stringResource(StringIds.busCardDescription, composer, 0)
            val descriptionStyle: TextStyle = theme.typography.body2
            Text(
                description,
                companion.padding(bottom = SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags)),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                descriptionStyle,
                composer,
                0,
                0,
                65532,
            )
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    fun applyHeading(receiver: SemanticsPropertyReceiver): Unit {
        receiver.heading()
        return Unit
    }

    fun busCardPreview(composer: Composer, changed: Int): Unit {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    529300992,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityBusCardKt.lambda\$529300992.<anonymous> (AccessibilityBusCard.kt:69)",
                )
            }
            AccessibilityBusCard(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
