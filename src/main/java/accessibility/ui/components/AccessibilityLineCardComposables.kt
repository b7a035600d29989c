package accessibility.ui.components

import app.font.e0_2
import androidx.compose.ui.Modifier
import d3.p_2
import gf1.a_2
import l2.f6_2
import l2.hf_2
import l2.m6_2
import l3.e_2
import app.ids.StringIds
import app.resources4.DrawableIds
import p1.p3_2
import p1.s3_2
import p1.t3_2
import p1.w3_2
import pe1.h0_2
import app.transport2.AccessibilityType
import app.transport2.TransportItem
import v2.m_2
import v2.n6_2
import v2.q_2
import w4.l4_2
import app.theme2.ThemeToken
import app.line2.Line
import app.line2.NamedLink
import app.design.theme.SpacingResolver
import app.design.theme.SpacingTokens
import app.line3.TransportMode

/**
 * Holds the stored lambdas for the line card's text button content and its preview. Each integer
 * key must match the key its target passes to v2.c0_2.q.
 */
internal object AccessibilityLineCardComposables {
    /**
     * Key -1723520421 must stay equal to the key in TextButtonContent's v2.c0_2.q call.
     */
    var lineCardLambda1: gf1.q_2<s3_2, q_2, Int, h0_2> = p_2.c(
        -1723520421,
        false,
        object : gf1.q_2<s3_2, q_2, Int, h0_2> {
            override fun invoke(rowScope: s3_2, composer: q_2, changed: Int): h0_2 =
                TextButtonContent(rowScope, composer, changed)
        },
    ) as gf1.q_2<s3_2, q_2, Int, h0_2>

    /**
     * Key -827759498 must stay equal to the key in previewLineCardContent's v2.c0_2.q call.
     */
    var lineCardLambda2: gf1.p_2<q_2, Int, h0_2> = p_2.c(
        -827759498,
        false,
        object : gf1.p_2<q_2, Int, h0_2> {
            override fun invoke(composer: q_2, changed: Int): h0_2 = previewLineCardContent(composer, changed)
        },
    ) as gf1.p_2<q_2, Int, h0_2>

    // Row with an icon and a label, used as the text button content.
    fun TextButtonContent(rowScope: s3_2, composer: q_2, changed: Int): h0_2 {
        // Unlike the other lambdas, this one tests changed and 0x11 against 16. For example, with
        // changed = 16 the body is not run and composer.J() is called instead.
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            if (v2.c0_2.m()) {
                v2.c0_2.q(
                    -1723520421,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityLineCardKt.lambda$-1723520421.<anonymous> (AccessibilityLineCard.kt:110)",
                )
            }
            val companion: Modifier.a_2 = Modifier.a_6
            val modifier: Modifier = w3_2.h(companion, 0.0f, 1, null)
            // The icon and the label are separated by contentSpacing.
            val rowPolicy: j4.s0_2 = p3_2.b(
                p1.j_2.a.q(SpacingResolver.toDp(SpacingTokens.contentSpacing(), composer, ThemeToken.stableFlags)),
                e_2.a.i(),
                composer,
                48,
            )
            val rowKeyHash: Int = java.lang.Long.hashCode(m_2.b(composer, 0))
            val rowLocals: v2.o0_2 = composer.q()
            val rowModifier: Modifier = androidx.compose.ui.c_2.e(composer, modifier)
            val nodeFactory: androidx.compose.ui.node.c_2.a_2 = androidx.compose.ui.node.c_2.L
            val createRowNode: a_2<androidx.compose.ui.node.c_2> = nodeFactory.b()
            if (composer.j() == null) {
                m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.V(createRowNode)
            } else {
                composer.r()
            }
            val rowUpdater: q_2 = n6_2.c(composer)
            n6_2.i(rowUpdater, rowPolicy, nodeFactory.d())
            n6_2.i(rowUpdater, rowLocals, nodeFactory.f())
            n6_2.e(rowUpdater, rowKeyHash, nodeFactory.c())
            n6_2.g(rowUpdater, nodeFactory.a())
            n6_2.i(rowUpdater, rowModifier, nodeFactory.e())
            val rowScopeInstance: t3_2 = t3_2.a
            f6_2.c(
                r4.d_2.c(DrawableIds.lineCardButtonIcon, composer, 0),
                null,
                w3_2.s(companion, k5.i_2.q(20.0f)),
                0L,
                composer,
                w3.d_2.h or 0x1b0,
                8,
            )
            val label: String = r4.g_2.d(StringIds.lineCardButtonLabel, composer, 0)
            val labelStyle: l4_2 = m6_2.a.c(composer, m6_2.b).d()
            hf_2.l(
                label,
                null,
                0L,
                0L,
                null,
                e0_2.c.e(),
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
            // Closes the row opened above.
            composer.v()
            if (v2.c0_2.m()) {
                v2.c0_2.p()
            }
        } else {
            composer.J()
        }
        return h0_2.a
    }

    /**
     * Builds a sample bus line and shows the card for it.
     */
    fun previewLineCardContent(composer: q_2, changed: Int): h0_2 {
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (v2.c0_2.m()) {
                v2.c0_2.q(
                    -827759498,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityLineCardKt.lambda$-827759498.<anonymous> (AccessibilityLineCard.kt:141)",
                )
            }
            val line = Line()
            // Colours are given as hex strings.
            line.setColorValue("#AB13EF")
            line.setTextColorRaw("#FFFFFF")
            // The mode is stored as the code of TransportMode.BUS.
            line.setMode(TransportMode.BUS.getCode())
            line.setShortName("01")
            line.setLongName("Bus 01")
            // The line gets a single map file entry.
            line.setMapFiles(qe1.u_2.e(NamedLink("", "")))
            // Every AccessibilityType entry is passed in, so the preview shows all of them.
            val accessibilityTypes: xe1.a_2<AccessibilityType> = AccessibilityType.getEntries()
            val lineItem = TransportItem.LineItem("id", line, accessibilityTypes)
            // Built once and stored, like the heading lambdas elsewhere. Selections in the preview
            // go to ignoreSelection.
            var onSelectionChanged: Any? = composer.B()
            if (onSelectionChanged == q_2.a.a()) {
                onSelectionChanged = object : gf1.l_2<List<*>, h0_2> {
                    override fun invoke(selection: List<*>): h0_2 = ignoreSelection(selection)
                }
                composer.s(onSelectionChanged)
            }
            AccessibilityLineCard(lineItem, null, onSelectionChanged as gf1.l_2<List<*>, h0_2>, composer, 384, 2)
            if (v2.c0_2.m()) {
                v2.c0_2.p()
            }
        } else {
            composer.J()
        }
        return h0_2.a
    }

    /**
     * Drops the selection and returns.
     */
    fun ignoreSelection(selection: List<*>): h0_2 {
        return h0_2.a
    }
}
