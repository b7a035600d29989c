package accessibility.ui.components

import app.font.e0_2
import androidx.compose.ui.Modifier
import gf1.a_2
import gf1.p_2
import l2.f6_2
import l2.hf_2
import l2.m6_2
import l3.e_2
import app.ids.StringIds
import app.resources4.DrawableIds
import p1.d3_2
import p1.f0_2
import p1.j0_2
import p1.p3_2
import p1.t3_2
import pe1.h0_2
import app.graphics2.o1_2
import t4.i0_2
import t4.w_2
import v2.m_2
import v2.n6_2
import v2.q_2
import w4.l4_2
import app.theme2.ThemeToken
import app.design.theme.SpacingResolver
import app.design.theme.SpacingTokens

/**
 * Holds the stored lambdas for the bus card and the functions they call. Each integer key passed
 * to d3.p_2.c is the same key its target passes to v2.c0_2.q, so a key must be changed in both
 * places.
 */
internal object AccessibilityBusCardComposables {
    /**
     * Key 431528442 must stay equal to the key in busCardContent's v2.c0_2.q call.
     */
    var busCardLambda1: p_2<q_2, Int, h0_2> = d3.p_2.c(
        431528442,
        false,
        object : p_2<q_2, Int, h0_2> {
            override fun invoke(composer: q_2, changed: Int): h0_2 = busCardContent(composer, changed)
        },
    ) as p_2<q_2, Int, h0_2>

    /**
     * Key 529300992 must stay equal to the key in busCardPreview's v2.c0_2.q call.
     */
    var busCardLambda2: p_2<q_2, Int, h0_2> = d3.p_2.c(
        529300992,
        false,
        object : p_2<q_2, Int, h0_2> {
            override fun invoke(composer: q_2, changed: Int): h0_2 = busCardPreview(composer, changed)
        },
    ) as p_2<q_2, Int, h0_2>

    // Column holding an icon + heading row and a description text.
    fun busCardContent(composer: q_2, changed: Int): h0_2 {
        // The body runs only when this check passes. For example, with changed = 2, (2 and 3) ==
        // 2, so the first argument is false; when the check fails, the else branch calls
        // composer.J() instead of building anything.
        if (composer.n((changed and 3) != 2, changed and 1)) {
            // The v2.c0_2.q call here and v2.c0_2.p() at the end sit behind the same v2.c0_2.m()
            // check, so a change to one guard must be made to the other.
            if (v2.c0_2.m()) {
                v2.c0_2.q(
                    431528442,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityBusCardKt.lambda\$431528442.<anonymous> (AccessibilityBusCard.kt:34)",
                )
            }
            val companion: Modifier.a_2 = Modifier.a_6
            val spacing: SpacingTokens = SpacingTokens
            val contentSpacing: app.theme2.ThemeToken<k5.i_2> = spacing.contentSpacing()
            val tokenFlags: Int = ThemeToken.stableFlags
            val modifier: Modifier = d3_2.n(companion, SpacingResolver.toDp(contentSpacing, composer, tokenFlags))
            val arrangement: p1.j_2 = p1.j_2.a
            val columnArrangement: p1.j_2.f_2 =
                arrangement.q(SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags))
            val alignment: e_2.a_2 = e_2.a
            val columnPolicy: j4.s0_2 = f0_2.a(columnArrangement, alignment.k(), composer, 0)
            val columnKeyHash: Int = java.lang.Long.hashCode(m_2.b(composer, 0))
            val columnLocals: v2.o0_2 = composer.q()
            val columnModifier: Modifier = androidx.compose.ui.c_2.e(composer, modifier)
            val nodeFactory: androidx.compose.ui.node.c_2.a_2 = androidx.compose.ui.node.c_2.L
            val createColumnNode: a_2<androidx.compose.ui.node.c_2> = nodeFactory.b()
            // When composer.j() returns null, m_2.d() runs before the column is opened.
            if (composer.j() == null) {
                m_2.d()
            }
            // Opens the column, which the last composer.v() closes after the description. A new
            // node comes from createColumnNode only when composer.f() is true; otherwise
            // composer.r() runs.
            composer.H()
            if (composer.f()) {
                composer.V(createColumnNode)
            } else {
                composer.r()
            }
            val columnUpdater: q_2 = n6_2.c(composer)
            n6_2.i(columnUpdater, columnPolicy, nodeFactory.d())
            n6_2.i(columnUpdater, columnLocals, nodeFactory.f())
            n6_2.e(columnUpdater, columnKeyHash, nodeFactory.c())
            n6_2.g(columnUpdater, nodeFactory.a())
            n6_2.i(columnUpdater, columnModifier, nodeFactory.e())
            val columnScope: j0_2 = j0_2.a
            // The row gap uses the same contentSpacing token as the column gap.
            val rowPolicy: j4.s0_2 = p3_2.b(
                arrangement.q(SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags)),
                alignment.i(),
                composer,
                48,
            )
            val rowKeyHash: Int = java.lang.Long.hashCode(m_2.b(composer, 0))
            val rowLocals: v2.o0_2 = composer.q()
            val rowModifier: Modifier = androidx.compose.ui.c_2.e(composer, companion)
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
            val rowScope: t3_2 = t3_2.a
            f6_2.c(r4.d_2.c(DrawableIds.busIcon, composer, 0), null, null, o1_2.b.h(), composer, w3.d_2.h or 0xc30, 4)
            val title: String = r4.g_2.d(StringIds.busCardTitle, composer, 0)
            val titleWeight: e0_2 = e0_2.c.b()
            val theme: m6_2 = m6_2.a
            val themeFlags: Int = m6_2.b
            val titleStyle: l4_2 = theme.c(composer, themeFlags).c()
            // The heading lambda is built only when the stored slot reads back as q_2.a.a(). It is
            // then saved with composer.s, so later passes reuse the same instance.
            var headingSemantics: Any? = composer.B()
            if (headingSemantics == q_2.a.a()) {
                headingSemantics = object : gf1.l_2<i0_2, h0_2> {
                    override fun invoke(receiver: i0_2): h0_2 = applyHeading(receiver)
                }
                composer.s(headingSemantics)
            }
            hf_2.l(
                title,
                w_2.f(companion, false, headingSemantics as gf1.l_2<i0_2, h0_2>, 1, null),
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
            composer.v()
            val description: String = r4.g_2.d(StringIds.busCardDescription, composer, 0)
            val descriptionStyle: l4_2 = theme.c(composer, themeFlags).d()
            hf_2.l(
                description,
                d3_2.r(companion, 0.0f, 0.0f, 0.0f, SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags), 7, null),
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
            composer.v()
            if (v2.c0_2.m()) {
                v2.c0_2.p()
            }
        } else {
            composer.J()
        }
        return h0_2.a
    }

    fun applyHeading(receiver: i0_2): h0_2 {
        t4.g0_2.t(receiver)
        return h0_2.a
    }

    fun busCardPreview(composer: q_2, changed: Int): h0_2 {
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (v2.c0_2.m()) {
                v2.c0_2.q(
                    529300992,
                    changed,
                    -1,
                    "com.calberio.selderen.ui.components.ComposableSingletons\$AccessibilityBusCardKt.lambda\$529300992.<anonymous> (AccessibilityBusCard.kt:69)",
                )
            }
            AccessibilityBusCard(null, composer, 0, 1)
            if (v2.c0_2.m()) {
                v2.c0_2.p()
            }
        } else {
            composer.J()
        }
        return h0_2.a
    }
}
