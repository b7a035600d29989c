/*
 * Builds the payment home screen in Jetpack Compose: a vertically scrolling column over a
 * background stacks a header card, a wallet option, an optional payment-means option and a footer
 * card. Each option row comes from a private ColumnScope helper that makes the whole card
 * clickable and lays out an icon, a label that takes the free width, and a trailing chevron.
 * Navigation is handed to the callbacks the caller passes in, and apart from its scroll position
 * the screen keeps no state of its own. Selection only matters for the payment-means row, where it
 * adds a small dot over the icon.
 */
package app.payment.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources4.ColorIds
import app.resources4.IconIds
import app.ui.component.Background
import design.compose.common.AppCard
import design.compose.common.AppIconRes

/**
 * Individual paymoment option in the PaymentHomeScreen
 *
 * This is a single option, displayed within a card, for selecting a payment method
 *
 * @param iconRes the int for the option's icon
 * @param textRes the int for the option's description of payment method
 * @param modifier to customize the element's display or behavior
 * @param isSelected whether a selection indicator is drawn over the option's icon
 * @param onClick action to take when the option is clicked
 */
@Composable
private fun ColumnScope.PaymentItem(
    iconRes: Int,
    textRes: Int,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: () -> Unit
) {
    // The click handler goes on the caller's modifier, so the whole card is the touch target and
    // accessibility services announce it as a button.
    val cardModifier =
        modifier.clickable(
            role = Role.Button,
            onClick = onClick
        )
    AppCard(
        modifier = cardModifier
    ) {
        // dim is only a minimum size, so the icon is at least 40dp on each side. sel is the
        // diameter of the selection dot.
        val dim = 40.dp
        val sel = 10.dp
        val indicatorColorRes = ColorIds.selectionIndicator
        val lineHeight = 22.sp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                // The icon has no content description because the label text carries the meaning.
                // Color.Unspecified keeps the drawable's own colors.
                Icon(
                    painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .sizeIn(minWidth = dim, minHeight = dim),
                    tint = Color.Unspecified
                )
                if (isSelected) {
                    // The dot is drawn after the icon, so it sits on top. It is aligned to the
                    // top-left corner and shifted -3dp on each axis, so the 10dp circle sticks 3dp
                    // outside the icon and overlaps its other 7dp.
                    Box(
                        modifier = Modifier
                            .offset(x = -3.dp, y = -3.dp)
                            .size(sel)
                            .background(
                                color = colorResource(indicatorColorRes),
                                shape = CircleShape
                            )
                            .align(Alignment.TopStart)
                    )
                }
            }
            // weight(1f) gives the label all the width left in the row, which pushes the chevron
            // to the end edge whatever the text length.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                text = stringResource(textRes),
                style = MaterialTheme.typography.bodyLarge.copy(lineHeight = lineHeight)
            )
            Icon(
                painterResource(IconIds.chevronRight),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * The message displayed at the bottom of the payment screen.
 */
@Composable
private fun ColumnScope.PaymentMessage(modifier: Modifier = Modifier) {
    // The card's content is a shared lambda held in PaymentHomeComposables, so this function only
    // supplies the modifier.
    AppCard(
        modifier = modifier,
        content = PaymentHomeComposables.iconLambda
    )
}

/**
 * The question displayed at the top of the payment screen.
 */
@Composable
private fun ColumnScope.PaymentQuestion(modifier: Modifier = Modifier) {
    AppCard(
        modifier = modifier,
        content = PaymentHomeComposables.headerLambda
    )
}

/**
 * Utility to display the payment means screen. this only has the cards that are displayed for payment means
 */
@Composable
internal fun UserPaymentHomeScreen(
    openWalletFragment: () -> Unit,
    openPaymentMeansFragment: () -> Unit,
    isPaymentMeansSelected: Boolean,
    showPaymentMeans: Boolean
) {
    Box {
        // Background is the first child of the Box, so it is drawn behind the scrolling column.
        Background()
        // One full-width modifier is shared by every card so that they all line up at the same
        // width.
        val modifier = Modifier.fillMaxWidth()
        // verticalScroll comes before padding, so the screen padding scrolls with the content.
        // spacedBy puts the large spacing token only between the cards, not around them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            horizontalAlignment = Alignment.Start
        ) {
            PaymentQuestion(modifier = modifier)
            // The wallet row never passes isSelected, so it takes the default false and never
            // shows the dot.
            PaymentItem(
                textRes = ResourceIds2.walletLabel,
                iconRes = DrawableIds.drawableSlot78,
                modifier = modifier,
                onClick = openWalletFragment
            )
            // When showPaymentMeans is false, the row is left out entirely and
            // isPaymentMeansSelected has no effect.
            if (showPaymentMeans) {
                PaymentItem(
                    textRes = ResourceIds2.paymentMeansLabel,
                    iconRes = AppIconRes.paymentMeansIcon,
                    modifier = modifier,
                    isSelected = isPaymentMeansSelected,
                    onClick = openPaymentMeansFragment
                )
            }
            PaymentMessage(modifier = modifier)
        }
    }
}
