package accessibility.ui.components

import app.font.e0_2
import androidx.compose.ui.Modifier
import app.textstyles.ModifiersKt
import app.textstyles.TextStyles
import gf1.a_2
import gf1.p_2
import j1.b0_2
import l2.f6_2
import l2.hf_2
import l2.m6_2
import l3.e_2
import app.ids.ImageIds
import p1.d3_2
import p1.f0_2
import p1.j0_2
import p1.p3_2
import p1.t3_2
import p1.w3_2
import p1.z3_2
import pe1.h0_2
import design.compose.common.CardItemKt
import design.compose.common.ClickableHtmlTextKt
import t4.i0_2
import t4.w_2
import v2.m_2
import v2.n6_2
import v2.q_2
import v2.s4_2
import app.resources6.StringIds2
import w4.l4_2
import app.theme2.ThemeToken
import app.design.theme.SpacingResolver
import app.design.theme.SpacingTokens

/**
 * Card with a heading, a clickable phone row and a link text. When bit 1 of defaultFlags is set,
 * the passed modifier is ignored and Modifier.a_6 is used instead.
 */
fun AccessibilityInfomobiCard(
    modifier: Modifier?,
    onPhoneNumberClicked: gf1.l_2<in String?, h0_2>,
    composer: q_2,
    changed: Int,
    defaultFlags: Int,
) {
    var modifier = modifier
    val restartComposer: q_2 = composer.h(-310770288)
    val useDefaultModifier = defaultFlags and 1
    var dirty: Int
    if (useDefaultModifier != 0) {
        // The low bits of dirty describe modifier. A default modifier forces 6. Otherwise, when
        // the caller left those bits clear, restartComposer.T decides between 4 and 2.
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.T(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        // Bits 0x30 describe onPhoneNumberClicked: 32 when restartComposer.E returns true, 16
        // otherwise.
        dirty = dirty or if (restartComposer.E(onPhoneNumberClicked)) 32 else 16
    }
    // Worked case: changed = 0, an explicit modifier, and both checks false give dirty = 2 or 16 =
    // 18. Since 18 and 0x13 = 18, the first argument is false.
    if (restartComposer.n((dirty and 0x13) != 18, dirty and 1)) {
        if (useDefaultModifier != 0) {
            // Replaced only inside this branch, so the restart lambda below captures Modifier.a_6
            // when the default was requested.
            modifier = Modifier.a_6
        }
        if (v2.c0_2.m()) {
            v2.c0_2.q(
                -310770288,
                dirty,
                -1,
                "com.calberio.selderen.ui.components.AccessibilityInfomobiCard (AccessibilityInfomobiCard.kt:34)",
            )
        }
        val phoneNumberText: String = r4.g_2.d(StringIds2.infomobiPhoneNumber, restartComposer, 0)
        // An empty resource means there is no phone number to call.
        val phoneNumber: String? = if (phoneNumberText.length <= 0) null else phoneNumberText
        // Key -837397331 must stay equal to the key in InfomobiCardContent's v2.c0_2.q call.
        CardItemKt.updateAppCard(
            d3_2.n(
                w3_2.h(modifier, 0.0f, 1, null),
                SpacingResolver.toDp(SpacingTokens.contentSpacing(), restartComposer, ThemeToken.stableFlags),
            ),
            0.0f,
            null,
            d3.p_2.e(
                -837397331,
                true,
                object : p_2<q_2, Int, h0_2> {
                    override fun invoke(contentComposer: q_2, contentChanged: Int): h0_2 =
                        InfomobiCardContent(onPhoneNumberClicked, phoneNumber, contentComposer, contentChanged)
                },
                restartComposer,
                54,
            ) as p_2<q_2, Int, h0_2>,
            restartComposer,
            3072,
            6,
        )
        if (v2.c0_2.m()) {
            v2.c0_2.p()
        }
    } else {
        restartComposer.J()
    }
    // A non-null scope gets a lambda that re-enters through AccessibilityInfomobiCardUpdate. It
    // passes the caller's original changed, not dirty, so the flags are worked out again on
    // re-entry.
    val scope: s4_2? = restartComposer.k()
    if (scope != null) {
        // modifier is a var, so it is copied to a val before the lambda captures it.
        val finalModifier = modifier
        scope.a(
            object : p_2<q_2, Int, h0_2> {
                override fun invoke(scopeComposer: q_2, scopeChanged: Int): h0_2 =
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
 * Column holding the title, an icon and label row, an indented description and a link text. The
 * whole column is clickable, and a click hands phoneNumber to onPhoneNumberClicked.
 */
fun InfomobiCardContent(
    onPhoneNumberClicked: gf1.l_2<in String?, h0_2>,
    phoneNumber: String?,
    composer: q_2,
    changed: Int,
): h0_2 {
    if (composer.n((changed and 3) != 2, changed and 1)) {
        if (v2.c0_2.m()) {
            v2.c0_2.q(
                -837397331,
                changed,
                -1,
                "com.calberio.selderen.ui.components.AccessibilityInfomobiCard.<anonymous> (AccessibilityInfomobiCard.kt:41)",
            )
        }
        val companion: Modifier.a_2 = Modifier.a_6
        val spacing: SpacingTokens = SpacingTokens
        val contentSpacing: app.theme2.ThemeToken<k5.i_2> = spacing.contentSpacing()
        val tokenFlags: Int = ThemeToken.stableFlags
        val modifier: Modifier =
            ModifiersKt.applyContentStyle(d3_2.n(companion, SpacingResolver.toDp(contentSpacing, composer, tokenFlags)))
        val role: t4.l_2 = t4.l_2.j(t4.l_2.b.a())
        // Both inputs are checked so the stored click lambda is rebuilt whenever either one
        // changes. Without this, a click could deliver an earlier phone number or callback.
        val inputsChanged: Boolean = composer.T(onPhoneNumberClicked) or composer.T(phoneNumber)
        var onClick: Any? = composer.B()
        if (inputsChanged || onClick == q_2.a.a()) {
            onClick = object : a_2<h0_2> {
                override fun invoke(): h0_2 = invokePhoneNumberClick(onPhoneNumberClicked, phoneNumber)
            }
            composer.s(onClick)
        }
        val clickableModifier: Modifier = b0_2.p(modifier, false, null, role, null, onClick as a_2<h0_2>, 11, null)
        val arrangement: p1.j_2 = p1.j_2.a
        val columnArrangement: p1.j_2.m_2 = arrangement.j()
        val alignment: e_2.a_2 = e_2.a
        val columnPolicy: j4.s0_2 = f0_2.a(columnArrangement, alignment.k(), composer, 0)
        val columnKeyHash: Int = java.lang.Long.hashCode(m_2.b(composer, 0))
        val columnLocals: v2.o0_2 = composer.q()
        val columnModifier: Modifier = androidx.compose.ui.c_2.e(composer, clickableModifier)
        val nodeFactory: androidx.compose.ui.node.c_2.a_2 = androidx.compose.ui.node.c_2.L
        val createColumnNode: a_2<androidx.compose.ui.node.c_2> = nodeFactory.b()
        if (composer.j() == null) {
            m_2.d()
        }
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
        val title: String = r4.g_2.d(StringIds2.infomobiTitle, composer, 0)
        val fontWeights: e0_2.a_2 = e0_2.c
        val titleWeight: e0_2 = fontWeights.b()
        val theme: m6_2 = m6_2.a
        val themeFlags: Int = m6_2.b
        val titleStyle: l4_2 = theme.c(composer, themeFlags).c()
        val titleModifier: Modifier =
            d3_2.r(companion, 0.0f, 0.0f, 0.0f, SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags), 7, null)
        var headingSemantics: Any? = composer.B()
        if (headingSemantics == q_2.a.a()) {
            headingSemantics = object : gf1.l_2<i0_2, h0_2> {
                override fun invoke(receiver: i0_2): h0_2 = applyHeading(receiver)
            }
            composer.s(headingSemantics)
        }
        hf_2.l(
            title,
            w_2.f(titleModifier, false, headingSemantics as gf1.l_2<i0_2, h0_2>, 1, null),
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
        // The row gap uses iconSpacing, the same token added to the description's indent. Changing
        // one without the other misaligns the description.
        val rowPolicy: j4.s0_2 = p3_2.b(
            arrangement.q(SpacingResolver.toDp(spacing.iconSpacing(), composer, tokenFlags)),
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
        // The icon tint and the label colour both read theme.a(...).j(); keep them matched.
        f6_2.c(r4.d_2.c(ImageIds.phoneIcon, composer, 0), null, null, theme.a(composer, themeFlags).j(), composer, w3.d_2.h or 0x30, 4)
        val phoneLabel: String = r4.g_2.d(StringIds2.infomobiPhoneLabel, composer, 0)
        val phoneLabelColor: Long = theme.a(composer, themeFlags).j()
        val phoneLabelStyle: l4_2 = theme.c(composer, themeFlags).c()
        hf_2.l(
            phoneLabel,
            null,
            phoneLabelColor,
            0L,
            null,
            fontWeights.e(),
            null,
            0L,
            h5.k_2.b.d(),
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
        // Closes the row, so the description and link text below are children of the column.
        composer.v()
        // Worked case: if iconSpacing resolves to 8dp, the description starts 24 + 8 = 32dp from
        // the start edge.
        val phoneDescription: String = r4.g_2.d(StringIds2.infomobiPhoneDescription, composer, 0)
        val phoneDescriptionStyle: l4_2 = theme.c(composer, themeFlags).d()
        // Indented to line up with the label next to the 24dp icon.
        hf_2.l(
            phoneDescription,
            d3_2.r(
                companion,
                k5.i_2.q(k5.i_2.q(24.0f) + SpacingResolver.toDp(spacing.iconSpacing(), composer, tokenFlags)),
                0.0f,
                SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags),
                0.0f,
                10,
                null,
            ),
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
        z3_2.a(w3_2.i(companion, SpacingResolver.toDp(spacing.contentSpacing(), composer, tokenFlags)), composer, 0)
        val moreInfoStyle: l4_2 = theme.c(composer, themeFlags).d()
        ClickableHtmlTextKt.ClickableHtmlText(
            r4.g_2.d(StringIds2.infomobiMoreInfo, composer, 0),
            null,
            moreInfoStyle,
            TextStyles.linkStyle(fontWeights.f(), 0L, null, null, composer, (TextStyles.stableFlags shl 12) or 6, 14),
            null,
            null,
            null,
            composer,
            0,
            114,
        )
        // Closes the clickable column opened above.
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
 * phoneNumber is null when the phone string resource is empty, so the callback must accept null.
 */
fun invokePhoneNumberClick(onPhoneNumberClicked: gf1.l_2<in String?, h0_2>, phoneNumber: String?): h0_2 {
    onPhoneNumberClicked.invoke(phoneNumber)
    return h0_2.a
}

fun applyHeading(receiver: i0_2): h0_2 {
    t4.g0_2.t(receiver)
    return h0_2.a
}

/**
 * Re-entry target for the restart lambda. It ORs 1 into the captured changed before passing it
 * through v2.w3_2.a, and keeps the caller's defaultFlags.
 */
fun AccessibilityInfomobiCardUpdate(
    modifier: Modifier?,
    onPhoneNumberClicked: gf1.l_2<in String?, h0_2>,
    changed: Int,
    defaultFlags: Int,
    composer: q_2,
    scopeChanged: Int,
): h0_2 {
    AccessibilityInfomobiCard(modifier, onPhoneNumberClicked, composer, v2.w3_2.a(changed or 1), defaultFlags)
    return h0_2.a
}
