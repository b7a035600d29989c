/*
 * Draws a home screen as Compose UI from state objects and callback lambdas passed in from
 * outside. NlHomeScreen shows a loading view while the charges state is Loading; otherwise it
 * shows NlHomeContent, a scrolling column that stacks a header card, alert cards, the charges
 * summary, an optional promotion card and the menu card. The private composables only render what
 * they are given and forward clicks to the callbacks. The only state kept locally is the scroll
 * position and the remembered month name in the charges summary.
 */
package nl.meldario

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alerts.model.AlertItem
import charges.Charges
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.obvovel.NlAlertCard
import app.resources.R
import app.ui.loading.LoadingStateView
import design.compose.common.GradientBackground as ScreenBackground
import app.util.capitalizeFirst as capitalizeFirstLetter
import app.util.formatWithPattern as format
import app.util.ui.PriceFormatter
import design.assets.R as AssetsR
import design.compose.common.CardTitle
import design.compose.common.AppCard as NlBoxCard
import design.compose.common.R as CardR
import design.compose.list.MenuListItem
import app.ui.mediatype.VerticalBar as VerticalSeparator
import java.util.Date

@Composable
fun NlHomeScreen(
    title: String?,
    chargesState: NlChargesState,
    alertsState: HomeAlertsState,
    menu: List<NlHomeMenuItemState>,
    onChargesSummaryClick: () -> Unit,
    onMenuItemClick: (NlHomeCategory) -> Unit,
    onAlertClick: (AlertItem.TerminationAlert) -> Unit,
    openNaPromo: (WelnoNiaPromotionState) -> Unit,
    onNaPromotionDismissClick: () -> Unit
) {
    ScreenBackground {
        // The Crossfade key is a Boolean, not the state object itself, so it fades only when
        // switching between Loading and not Loading. A change from one non-loading state to
        // another just recomposes NlHomeContent in place, because chargesState is read from the
        // enclosing scope.
        Crossfade(targetState = chargesState is NlChargesState.Loading) { isLoading ->
            if (isLoading) {
                LoadingStateView()
            } else {
                NlHomeContent(
                    title = title,
                    chargesState = chargesState,
                    alertsState = alertsState,
                    menu = menu,
                    onChargesSummaryClick = onChargesSummaryClick,
                    onMenuItemClick = onMenuItemClick,
                    onAlertClick = onAlertClick,
                    openNaPromo = openNaPromo,
                    onNaPromotionDismissClick = onNaPromotionDismissClick
                )
            }
        }
    }
}

@Composable
private fun NlHomeContent(
    title: String?,
    chargesState: NlChargesState,
    alertsState: HomeAlertsState,
    menu: List<NlHomeMenuItemState>,
    onChargesSummaryClick: () -> Unit,
    onMenuItemClick: (NlHomeCategory) -> Unit,
    onAlertClick: (AlertItem.TerminationAlert) -> Unit,
    openNaPromo: (WelnoNiaPromotionState) -> Unit,
    onNaPromotionDismissClick: () -> Unit
) {
    // verticalScroll comes before the padding modifiers, so the padding sits inside the scrolling
    // area and scrolls with the content. The two padding calls add up, so the bottom edge gets the
    // screen padding plus bottomInset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(SpacingTokens.spacingScreenPadding.resolveSpacing())
            .padding(bottom = SpacingTokens.bottomInset.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing())
    ) {
        NlHomeHeaderCard(title = title)
        // Alert cards appear only for the Data state; every other alerts state adds nothing. Each
        // card's click lambda captures its own alert, so the callback receives the alert that was
        // tapped.
        if (alertsState is HomeAlertsState.Data) {
            alertsState.alerts.forEach { alert ->
                NlAlertCard(
                    item = alert,
                    onClick = { onAlertClick(alert) }
                )
            }
        }
        // The charges summary and the promotion are shown only for Success. Any other non-loading
        // charges state skips both, but the header and the menu still render.
        if (chargesState is NlChargesState.Success) {
            ChargesSummaryCard(
                charges = chargesState.charges,
                onChargesSummaryClick = onChargesSummaryClick
            )
            // Every promotion state except NotDisplayed shows the card. The click passes the
            // current promotion state back, so the receiver can tell which promotion was opened.
            if (chargesState.welnoNiaPromotionState != WelnoNiaPromotionState.NotDisplayed) {
                WelnoNiaPromotionCard(
                    state = chargesState.welnoNiaPromotionState,
                    onPromotionClick = { openNaPromo(chargesState.welnoNiaPromotionState) },
                    onPromotionDismiss = onNaPromotionDismissClick
                )
            }
        }
        // The menu card is added whatever the charges and alerts states are.
        MenuCard(menu = menu, onMenuItemClick = onMenuItemClick)
    }
}

@Composable
private fun NlHomeHeaderCard(title: String?, modifier: Modifier = Modifier) {
    NlBoxCard(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .padding(start = SpacingTokens.itemSpacing.resolveSpacing())
                    .weight(1f)
            ) {
                Text(
                    modifier = Modifier.semantics { heading() },
                    text = stringResource(R.string.title_screen_nl_meldario),
                    style = MaterialTheme.typography.h6
                )
                // A subtitle is drawn only for a non-blank title, so null, "" and "   " all leave
                // just the heading.
                title?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        text = it,
                        color = colorResource(AssetsR.color.text_subtitle),
                        style = MaterialTheme.typography.subtitle2
                    )
                }
            }
            // The icon has a null content description, so accessibility services treat it as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun ChargesSummaryCard(
    charges: Charges,
    modifier: Modifier = Modifier,
    onChargesSummaryClick: () -> Unit
) {
    NlBoxCard(modifier = modifier) {
        // The description is read here because stringResource is composable and cannot be called
        // inside the semantics lambda below.
        val summaryDescription = stringResource(R.string.acc_nl_meldario_charges_summary)
        // The whole column is one clickable button for accessibility, and its content description
        // replaces the text read out for the summary.
        Column(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onChargesSummaryClick)
                .semantics { contentDescription = summaryDescription }
        ) {
            val actionUnknownLabel = stringResource(R.string.action_unknown)
            // The card title is marked as a heading and made focusable, so it can be reached on
            // its own inside the clickable column.
            CardTitle(
                title = actionUnknownLabel,
                modifier = Modifier
                    .semantics { heading() }
                    .focusable(),
                style = MaterialTheme.typography.overline
            )

            // IntrinsicSize.Min limits the row to its children's minimum intrinsic height. A child
            // that fills the available height therefore gets a finite height that matches the
            // value columns.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = SpacingTokens.itemSpacing.resolveSpacing(),
                        vertical = SpacingTokens.innerSpacing.resolveSpacing()
                    )
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Absolute.spacedBy(SpacingTokens.innerSpacing.resolveSpacing()),
                verticalAlignment = Alignment.Top
            ) {
                // Name of the current month, computed once
                val currentMonth = remember { Date().format("MMMM").capitalizeFirstLetter() }
                // The month label comes from the remember call above, which has no keys. The text
                // stays as first formatted until this card leaves composition.
                ChargeValue(
                    prefix = stringResource(R.string.prefix_nl_meldario_journeys),
                    value = currentMonth,
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                )
                // The plural form follows charges.journeysNumber. A total of 1 and a total of 2 can pick
                // different wordings, while the number itself is shown as plain digits.
                ChargeValue(
                    prefix = pluralStringResource(
                        id = R.plurals.pf_priced_journeys,
                        count = charges.journeysNumber
                    ),
                    value = charges.journeysNumber.toString()
                )
                // The separator divides the journey count from the amount.
                VerticalSeparator()
                // The amount column is never narrower than 50dp, even when the formatted price is
                // short. Its width can still grow with longer prices.
                ChargeValue(
                    prefix = stringResource(R.string.prefix_nl_meldario_charges),
                    value = PriceFormatter.formatPrice(charges.amount),
                    modifier = Modifier.sizeIn(minWidth = 50.dp)
                )
                // Here align overrides the row's Top alignment, so only the chevron is vertically
                // centred. Its null description marks it as decorative.
                Icon(
                    painter = painterResource(id = AssetsR.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colors.secondary
                )
            }
        }
    }
}

/**
 * Shows a label above a value. The value uses the secondary colour and a larger style.
 */
@Composable
private fun ChargeValue(
    prefix: String,
    value: String,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    // focusable is added after the caller's modifier, so each label and value pair can take focus
    // separately. That focus is separate from the clickable summary column.
    Column(
        modifier = modifier.focusable(),
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            text = prefix,
            style = MaterialTheme.typography.button
        )
        Text(
            text = value,
            color = MaterialTheme.colors.secondary,
            style = MaterialTheme.typography.h6
        )
    }
}

@Composable
private fun MenuCard(
    menu: List<NlHomeMenuItemState>,
    modifier: Modifier = Modifier,
    onMenuItemClick: (NlHomeCategory) -> Unit = {}
) {
    NlBoxCard(modifier = modifier) {
        Column {
            CardTitle(
                title = stringResource(R.string.nl_meldario_menu_title),
                style = MaterialTheme.typography.overline
            )
            // A divider goes after every item except the last. Three items give two dividers, one
            // item gives none, and an empty list leaves just the title.
            menu.forEachIndexed { index, menuItem ->
                MenuListItem(
                    stringResource(menuItem.category.nlHomeTitle()),
                    menuItem.category.nlHomeIcon(),
                    false,
                    trailing = menuItem.notificationBadge,
                    onClick = { onMenuItemClick(menuItem.category) }
                )
                if (index != menu.lastIndex) {
                    Divider(color = colorResource(AssetsR.color.divider))
                }
            }
        }
    }
}

/**
 * Any state other than FirstPromotion selects the second-promotion title and text. This includes
 * NotDisplayed, which the caller filters out before calling.
 */
@Composable
private fun WelnoNiaPromotionCard(
    state: WelnoNiaPromotionState,
    modifier: Modifier = Modifier,
    onPromotionClick: () -> Unit = {},
    onPromotionDismiss: () -> Unit = {}
) {
    val isFirstPromotion = state is WelnoNiaPromotionState.FirstPromotion
    NlBoxCard(modifier = modifier) {
        // The border is drawn in the medium theme shape at 3dp. Spacing between the title row,
        // text and button comes from verticalArrangement.
        Column(
            modifier = Modifier.border(
                3.dp,
                colorResource(CardR.color.promotion_border),
                MaterialTheme.shapes.medium
            ),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.innerSpacing.resolveSpacing())
        ) {
            Row {
                // The three padding calls stack: start is innerSpacing plus edgeSpacing, and top
                // is innerSpacing plus edgeSpacing. Bottom gets innerSpacing only. weight(1f)
                // gives the title whatever width the image box leaves.
                Text(
                    text = stringResource(
                        if (isFirstPromotion) R.string.warnings_first_promotion_title
                        else R.string.warnings_second_promotion_title
                    ),
                    modifier = Modifier
                        .padding(start = SpacingTokens.innerSpacing.resolveSpacing())
                        .padding(vertical = SpacingTokens.innerSpacing.resolveSpacing())
                        .padding(
                            start = SpacingTokens.edgeSpacing.resolveSpacing(),
                            top = SpacingTokens.edgeSpacing.resolveSpacing()
                        )
                        .weight(1f),
                    style = MaterialTheme.typography.subtitle2.copy(fontSize = 14.sp, lineHeight = 20.sp)
                )
                // The Box layers the dismiss button over the image and pins it to the image's
                // top-end corner.
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.img_annual_pass_promotion),
                        contentDescription = null
                    )
                    // Dismissing only invokes the callback. Hiding the card depends on the caller
                    // passing a NotDisplayed state on the next composition.
                    IconButton(
                        onClick = onPromotionDismiss,
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_clear),
                            contentDescription = null
                        )
                    }
                }
            }
            Text(
                text = stringResource(
                    if (isFirstPromotion) R.string.warnings_first_promotion_text
                    else R.string.warnings_second_promotion_text
                ),
                modifier = Modifier.padding(horizontal = SpacingTokens.itemSpacing.resolveSpacing()),
                style = MaterialTheme.typography.button.copy(fontSize = 14.sp, lineHeight = 20.sp)
            )
            // Zero content padding removes the button's default inner padding around its label.
            // The outer padding still sets the side and bottom margins.
            Button(
                onClick = onPromotionClick,
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.itemSpacing.resolveSpacing())
                    .padding(bottom = SpacingTokens.itemSpacing.resolveSpacing()),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = stringResource(R.string.annual_pass_promotion_button))
            }
        }
    }
}
