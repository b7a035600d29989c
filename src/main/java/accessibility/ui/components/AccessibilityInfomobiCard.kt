/*
 * Builds an accessibility information card with a bold heading, a tappable phone row made of an
 * icon and an underlined label, an indented description and a clickable HTML more-info text.
 * AccessibilityInfomobiCard reads the phone number resource, turns an empty one into null, and
 * passes it with the click callback to InfomobiCardContent through a remembered composable lambda
 * that becomes the card content. InfomobiCardContent drives the composer by hand: it opens a
 * column node, nests a row node inside it, and must close both with endNode in reverse order. When
 * the card's restart group ends, AccessibilityInfomobiCardUpdate re-enters
 * AccessibilityInfomobiCard with the original arguments.
 */
package accessibility.ui.components

import androidx.compose.ui.Modifier
import app.textstyles.ModifiersKt
import app.textstyles.TextStyles
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import app.ids.ImageIds
import design.compose.common.CardItemKt
import design.compose.common.ClickableHtmlTextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import app.resources6.StringIds2
import androidx.compose.ui.text.TextStyle
import app.theme2.ThemeToken
import app.design.theme.SpacingResolver
import app.design.theme.SpacingTokens
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.materialize

/**
 * Besides modifier and onPhoneNumberClicked, this takes the caller's change bits in changed. Bit 1
 * of defaultFlags says modifier was left to its default, and in that case Modifier.a_6 is used.
 */
fun AccessibilityInfomobiCard(
    modifier: Modifier?,
    onPhoneNumberClicked: Function1<in String?, Unit>,
    composer: Composer,
    changed: Int,
    defaultFlags: Int,
) {
    var modifier = modifier
    // The group key -310770288 is also passed to traceEventStart below. The group opened here is
    // closed by endRestartGroup on both the executed and the skipped path.
    val restartComposer: Composer = composer.startRestartGroup(-310770288)
    val useDefaultModifier = defaultFlags and 1
    var dirty: Int
    // dirty collects change bits per parameter, with bits 6 for modifier and 0x30 for the
    // callback. A defaulted modifier forces 6. Otherwise the composer is asked only when the
    // caller left those bits at zero, which gives 4 if the modifier changed and 2 if not.
    if (useDefaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // The callback is compared by instance. For example, with changed = 0 and the same callback
    // instance as before, these bits become 16.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (restartComposer.changedInstance(onPhoneNumberClicked)) 32 else 16
    }
    // The body is skipped only when (dirty and 0x13) equals 18. Example: unchanged modifier (2)
    // plus unchanged callback (16) with bit 1 clear gives 18, so skipToGroupEnd runs. A new
    // callback gives 2 or 32 = 34, and 34 and 0x13 = 2, so the body runs.
    if (restartComposer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        // If the body is skipped, modifier stays null here, and the captured defaultFlags make the
        // restart apply the default again.
        if (useDefaultModifier != 0) {
            modifier = Modifier.a_6
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -310770288,
                dirty,
                -1,
                "com.calberio.selderen.ui.components.AccessibilityInfomobiCard (AccessibilityInfomobiCard.kt:34)",
            )
        }
        // The number handed to the click callback comes from this resource, separate from the
        // visible label that InfomobiCardContent reads.
        val phoneNumberText: String = stringResource(StringIds2.infomobiPhoneNumber, restartComposer, 0)
        // An empty resource means there is no phone number to call.
        val phoneNumber: String? = if (phoneNumberText.length <= 0) null else phoneNumberText
        // Key -837397331 must stay equal to the key in InfomobiCardContent's traceEventStart call.
        CardItemKt.updateAppCard(
            (modifier ?: Modifier.a_6).fillMaxWidth().padding(SpacingResolver.toDp(SpacingTokens.contentSpacing(), restartComposer, ThemeToken.stableFlags)),
            0.0f,
            null,
            rememberComposableLambda(
                -837397331,
                true,
                object : Function2<Composer, Int, Unit> {
                    // The content lambda closes over onPhoneNumberClicked and phoneNumber, so a
                    // new number reaches InfomobiCardContent only through this call.
                    override fun invoke(contentComposer: Composer, contentChanged: Int): Unit =
                        InfomobiCardContent(onPhoneNumberClicked, phoneNumber, contentComposer, contentChanged)
                },
                restartComposer,
                54,
            ) as Function2<Composer, Int, Unit>,
            restartComposer,
            3072,
            6,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // On skip, the card keeps its previous content and no resource is read again.
        restartComposer.skipToGroupEnd()
    }
    // Only when a scope comes back is a restart block registered; a null result leaves no way to
    // recompose this card on its own.
    val scope: ScopeUpdateScope? = restartComposer.endRestartGroup()
    if (scope != null) {
        // Copying to a val fixes the modifier value that a later restart will receive.
        val finalModifier = modifier
        scope.updateScope(
            object : Function2<Composer, Int, Unit> {
                // The original changed is passed, not dirty, so each restart works out its change
                // bits again from scratch.
                override fun invoke(scopeComposer: Composer, scopeChanged: Int): Unit =
                    AccessibilityInfomobiCardUpdate(
                        finalModifier,
                        onPhoneNumberClicked,
                        changed,
                        defaultFlags,
                        scopeComposer,
                        scopeChanged,
                    )
            },
        )
    }
}

/**
 * Draws the card body. Tapping anywhere in the column calls onPhoneNumberClicked with phoneNumber,
 * which is null when the resource was empty.
 */
fun InfomobiCardContent(
    onPhoneNumberClicked: Function1<in String?, Unit>,
    phoneNumber: String?,
    composer: Composer,
    changed: Int,
): Unit {
    // Only the low two bits of changed are tested here, and the body is skipped only when they
    // equal 2. For example, changed = 2 skips, while 0 or 3 runs the body.
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -837397331,
                changed,
                -1,
                "com.calberio.selderen.ui.components.AccessibilityInfomobiCard.<anonymous> (AccessibilityInfomobiCard.kt:41)",
            )
        }
        val companion: Modifier.Companion = Modifier.a_6
        val spacing: SpacingTokens = SpacingTokens
        val contentSpacing: app.theme2.ThemeToken<Dp> = spacing.contentSpacing()
        val tokenFlags: Int = ThemeToken.stableFlags
        // The same contentSpacing padding used on the card is applied first, and applyContentStyle
        // then wraps the padded modifier.
        val modifier: Modifier =
            ModifiersKt.applyContentStyle(companion.padding(SpacingResolver.toDp(contentSpacing, composer, tokenFlags)))
        val role: Role = Role.Button
        // Boolean or does not short-circuit, so both changed checks run every time and the
        // composer's slot reads stay in a fixed order.
        val inputsChanged: Boolean = composer.changed(onPhoneNumberClicked) or composer.changed(phoneNumber)
        var onClick: Any? = composer.rememberedValue()
        // A new click lambda is stored when either input changed or the slot is still empty on
        // first composition, so the column never calls an old callback or number.
        if (inputsChanged || onClick == Composer.Empty) {
            onClick = object : Function0<Unit> {
                override fun invoke(): Unit = invokePhoneNumberClick(onPhoneNumberClicked, phoneNumber)
            }
            composer.updateRememberedValue(onClick)
        }
        // The clickable sits on the whole column with Role.Button, so the title, phone row and
        // texts form one button target.
        val clickableModifier: Modifier = modifier.clickable(role = role, onClick = onClick as Function0<Unit>)
        val arrangement: Arrangement = Arrangement
        val columnArrangement: Arrangement.Vertical = arrangement.Top
        val alignment: Alignment.Companion = Alignment
        // Children are stacked from the top and aligned to the start.
        val columnPolicy: androidx.compose.ui.layout.MeasurePolicy = columnMeasurePolicy(columnArrangement, alignment.Start, composer, 0)
        val columnKeyHash: Int = java.lang.Long.hashCode(currentCompositeKeyHash)
        val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val columnModifier: Modifier = composer.materialize(clickableModifier)
        val nodeFactory: ComposeUiNode.Companion = ComposeUiNode.Companion
        val createColumnNode: Function0<ComposeUiNode> = nodeFactory.Constructor
        // invalidApplier is called before any node is created when the composer has no applier.
        if (composer.applier == null) {
            invalidApplier()
        }
        // This opens the column node. Its matching endNode comes after the more-info text, so
        // everything emitted until then becomes a child of the column.
        composer.startReusableNode()
        // On first insertion a node is built with Constructor; on recomposition the existing node
        // is reused.
        if (composer.inserting) {
            composer.createNode(createColumnNode)
        } else {
            composer.useNode()
        }
        val columnUpdater: Updater<ComposeUiNode> = Updater(composer)
        // The measure policy, locals and key hash are written first, then reconcile runs, and the
        // modifier is set last.
        columnUpdater.set(columnPolicy, nodeFactory.SetMeasurePolicy)
        columnUpdater.set(columnLocals, nodeFactory.SetResolvedCompositionLocals)
        columnUpdater.set(columnKeyHash, nodeFactory.SetCompositeKeyHash)
        columnUpdater.reconcile(nodeFactory.ApplyOnDeactivatedNodeAssertion)
        columnUpdater.set(columnModifier, nodeFactory.SetModifier)
        val columnScope: ColumnScopeInstance = ColumnScopeInstance
        val title: String = stringResource(StringIds2.infomobiTitle, composer, 0)
        val fontWeights: FontWeight.Companion = FontWeight.Companion
        val titleWeight: FontWeight = fontWeights.Bold
        val theme: MaterialTheme = MaterialTheme
        val themeFlags: Int = MaterialTheme.`$stable`
        val titleStyle: TextStyle = theme.typography.body1
        val titleModifier: Modifier =
            companion.padding(bottom = SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags))
        // The heading semantics lambda captures nothing, so it is created once and reused on every
        // recomposition.
        var headingSemantics: Any? = composer.rememberedValue()
        if (headingSemantics == Composer.Empty) {
            headingSemantics = object : Function1<SemanticsPropertyReceiver, Unit> {
                override fun invoke(receiver: SemanticsPropertyReceiver): Unit = applyHeading(receiver)
            }
            composer.updateRememberedValue(headingSemantics)
        }
        Text(
            title,
            titleModifier.semantics(false, headingSemantics as Function1<SemanticsPropertyReceiver, Unit>),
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
        // The row spaces its children by iconSpacing and centres them vertically. The description
        // below reuses the same iconSpacing for its indent.
        val rowPolicy: androidx.compose.ui.layout.MeasurePolicy = rowMeasurePolicy(
            arrangement.spacedBy(SpacingResolver.toDp(spacing.iconSpacing(), composer, tokenFlags)),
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
        // This opens the row inside the column. The endNode right after the label closes it,
        // before the description.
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
        // The icon tint and the label colour both read theme.colors.primary; keep them matched.
        Icon(painterResource(ImageIds.phoneIcon, composer, 0), null, null, theme.colors.primary, composer, 0 /* Painter.$stable */ or 0x30, 4)
        val phoneLabel: String = stringResource(StringIds2.infomobiPhoneLabel, composer, 0)
        val phoneLabelColor: Long = theme.colors.primary
        val phoneLabelStyle: TextStyle = theme.typography.body1
        // The phone label uses medium weight, an underline and body1.
        Text(
            phoneLabel,
            null,
            phoneLabelColor,
            0L,
            null,
            fontWeights.Medium,
            null,
            0L,
            TextDecoration.Underline,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            phoneLabelStyle,
            composer,
            100859904,
            0,
            65242,
        )
        // Closing the row here makes the description, spacer and more-info text children of the
        // column again.
        composer.endNode()
        val phoneDescription: String = stringResource(StringIds2.infomobiPhoneDescription, composer, 0)
        // If iconSpacing resolves to 8dp, the description's start padding below is 24 + 8 = 32dp,
        // and its end padding is contentSpacing.
        val phoneDescriptionStyle: TextStyle = theme.typography.body2
        // Indented to line up with the label next to the 24dp icon.
        Text(
            phoneDescription,
            companion.padding(start = (Dp(24.0f) + SpacingResolver.toDp(spacing.iconSpacing(), composer, tokenFlags)), end = SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags)),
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
            phoneDescriptionStyle,
            composer,
            0,
            0,
            65532,
        )
        // A spacer of contentSpacing height separates the description from the more-info text.
        Spacer(companion.height(SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags)), composer, 0)
        val moreInfoStyle: TextStyle = theme.typography.body2
        // The more-info resource is shown as HTML text in body2, with a link style built by
        // TextStyles at normal weight.
        ClickableHtmlTextKt.ClickableHtmlText(
            stringResource(StringIds2.infomobiMoreInfo, composer, 0),
            null,
            moreInfoStyle,
            TextStyles.linkStyle(fontWeights.Normal, 0L, null, null, composer, (TextStyles.stableFlags shl 12) or 6, 14),
            null,
            null,
            null,
            composer,
            0,
            114,
        )
        // This closes the column node opened first. Because the row was already closed, the start
        // and end calls are balanced.
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // On skip, the column and all its children are kept from the previous composition.
        composer.skipToGroupEnd()
    }
    return Unit
}

/**
 * This is the body of the remembered onClick lambda. It forwards the number to the caller's
 * callback, and the number may be null.
 */
fun invokePhoneNumberClick(onPhoneNumberClicked: Function1<in String?, Unit>, phoneNumber: String?): Unit {
    onPhoneNumberClicked.invoke(phoneNumber)
    return Unit
}

/**
 * Marks the receiver as a heading, so accessibility services treat the title as a heading. It is
 * shared through the remembered semantics lambda.
 */
fun applyHeading(receiver: SemanticsPropertyReceiver): Unit {
    receiver.heading()
    return Unit
}

/**
 * Re-entry target for the restart lambda. It ORs 1 into the captured changed before passing it
 * through updateChangedFlags, and keeps the caller's defaultFlags.
 */
fun AccessibilityInfomobiCardUpdate(
    modifier: Modifier?,
    onPhoneNumberClicked: Function1<in String?, Unit>,
    changed: Int,
    defaultFlags: Int,
    composer: Composer,
    scopeChanged: Int,
): Unit {
    AccessibilityInfomobiCard(modifier, onPhoneNumberClicked, composer, updateChangedFlags(changed or 1), defaultFlags)
    return Unit
}
