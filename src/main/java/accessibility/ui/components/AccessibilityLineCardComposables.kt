/*
 * Supplies two stored composable lambdas for the line card. The first draws a full-width row with
 * a 20dp icon and a medium-weight label, used as a text button's content. The second builds a
 * sample bus line and renders AccessibilityLineCard with it. Each lambda is created once with
 * composableLambdaInstance and delegates to a named function, and that function's traceEventStart
 * key must equal the lambda's key. Both functions check the change bits first and call
 * skipToGroupEnd when nothing needs redrawing.
 */
package accessibility.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import app.ids.StringIds
import app.resources4.DrawableIds
import app.transport2.AccessibilityType
import app.transport2.TransportItem
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.theme2.ThemeToken
import app.line2.Line
import app.line2.NamedLink
import app.design.theme.SpacingResolver
import app.design.theme.SpacingTokens
import app.line3.TransportMode
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.ui.materialize

/**
 * Holds the stored lambdas for the line card's text button content and its preview. Each integer
 * key must match the key its target passes to traceEventStart.
 */
internal object AccessibilityLineCardComposables {
    /**
     * Key -1723520421 must stay equal to the key in TextButtonContent's traceEventStart call.
     */
    var lineCardLambda1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1723520421,
        false,
        object : Function3<RowScope, Composer, Int, Unit> {
            // The row scope and the change bits are passed on to TextButtonContent unchanged.
            override fun invoke(rowScope: RowScope, composer: Composer, changed: Int): Unit =
                TextButtonContent(rowScope, composer, changed)
        },
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Key -827759498 must stay equal to the key in previewLineCardContent's traceEventStart call.
     */
    var lineCardLambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -827759498,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int): Unit = previewLineCardContent(composer, changed)
        },
    ) as Function2<Composer, Int, Unit>

    // Row with an icon and a label, used as the text button content.
    fun TextButtonContent(rowScope: RowScope, composer: Composer, changed: Int): Unit {
        // Unlike the other lambdas, this one tests changed and 0x11 against 16. For example, with
        // changed = 16 the body is not run and composer.skipToGroupEnd() is called instead.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The trace section is opened only while tracing is in progress, and it is closed
            // after the row node ends.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1723520421,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityLineCardKt.lambda$-1723520421.<anonymous> (AccessibilityLineCard.kt:110)",
                )
            }
            val companion: Modifier.Companion = Modifier.a_6
            // fillMaxWidth makes the row take the full width offered to the button content.
            val modifier: Modifier = companion.fillMaxWidth()
            // The gap between the icon and the label is contentSpacing, resolved through the theme
            // in this composition.
            val rowPolicy: androidx.compose.ui.layout.MeasurePolicy = rowMeasurePolicy(
                Arrangement.spacedBy(SpacingResolver.toDp(SpacingTokens.contentSpacing(), composer, ThemeToken.stableFlags)),
                Alignment.CenterVertically,
                composer,
                48,
            )
            val rowKeyHash: Int = java.lang.Long.hashCode(currentCompositeKeyHash)
            val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = composer.materialize(modifier)
            val nodeFactory: ComposeUiNode.Companion = ComposeUiNode.Companion
            val createRowNode: Function0<ComposeUiNode> = nodeFactory.Constructor
            if (composer.applier == null) {
                invalidApplier()
            }
            // This opens the row node, and the endNode after the label closes it, so the icon and
            // the label are its only two children.
            composer.startReusableNode()
            // A node is created on first insertion; on recomposition the existing one is reused.
            if (composer.inserting) {
                composer.createNode(createRowNode)
            } else {
                composer.useNode()
            }
            val rowUpdater: Updater<ComposeUiNode> = Updater(composer)
            // The measure policy, locals and key hash are written first, then reconcile runs, and
            // the modifier is set last, in the same order as the other nodes in this package.
            rowUpdater.set(rowPolicy, nodeFactory.SetMeasurePolicy)
            rowUpdater.set(rowLocals, nodeFactory.SetResolvedCompositionLocals)
            rowUpdater.set(rowKeyHash, nodeFactory.SetCompositeKeyHash)
            rowUpdater.reconcile(nodeFactory.ApplyOnDeactivatedNodeAssertion)
            rowUpdater.set(rowModifier, nodeFactory.SetModifier)
            val rowScopeInstance: RowScopeInstance = RowScopeInstance
            // The icon is drawn at 20dp with a null content description, so the label next to it
            // carries the text.
            Icon(
                painterResource(DrawableIds.lineCardButtonIcon, composer, 0),
                null,
                companion.size(Dp(20.0f)),
                0L,
                composer,
                0 /* Painter.$stable */ or 0x1b0,
                8,
            )
            // The label is shown in body2 at medium weight.
            val label: String = stringResource(StringIds.lineCardButtonLabel, composer, 0)
            val labelStyle: TextStyle = MaterialTheme.typography.body2
            Text(
                label,
                null,
                0L,
                0L,
                null,
                FontWeight.Medium,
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
                labelStyle,
                composer,
                196608,
                0,
                65502,
            )
            // Closes the row node opened above, which balances startReusableNode.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    fun previewLineCardContent(composer: Composer, changed: Int): Unit {
        // The body runs unless the low two bits of changed equal 2. For example, changed = 0 on
        // first composition runs the preview.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -827759498,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityLineCardKt.lambda$-827759498.<anonymous> (AccessibilityLineCard.kt:141)",
                )
            }
            // Builds a sample line for the preview, with fixed colours, bus mode, short and long
            // names, and a single NamedLink as its map files.
            val line = Line()
            line.setColorValue("#AB13EF")
            line.setTextColorRaw("#FFFFFF")
            line.setMode(TransportMode.BUS.getCode())
            line.setShortName("01")
            line.setLongName("Bus 01")
            line.setMapFiles(listOf(NamedLink("", "")))
            // The item is given every AccessibilityType entry, so it carries all types at once.
            val accessibilityTypes: kotlin.enums.EnumEntries<AccessibilityType> = AccessibilityType.getEntries()
            val lineItem = TransportItem.LineItem("id", line, accessibilityTypes)
            // The selection callback captures nothing, so it is created once and kept in the
            // remembered slot.
            var onSelectionChanged: Any? = composer.rememberedValue()
            if (onSelectionChanged == Composer.Empty) {
                onSelectionChanged = object : Function1<List<*>, Unit> {
                    override fun invoke(selection: List<*>): Unit = ignoreSelection(selection)
                }
                composer.updateRememberedValue(onSelectionChanged)
            }
            // Renders the card with the sample item and a callback that discards every selection
            // change.
            AccessibilityLineCard(lineItem, null, onSelectionChanged as Function1<List<*>, Unit>, composer, 384, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Discards the selection. It serves as the preview's callback.
     */
    fun ignoreSelection(selection: List<*>): Unit {
        return Unit
    }
}
