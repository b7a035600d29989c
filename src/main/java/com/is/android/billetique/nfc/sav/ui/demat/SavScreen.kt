/*
 * Renders a support menu screen: a toolbar header sits behind a scrollable column that holds a
 * card with a title row and a list of tappable item rows, followed by the phone support section.
 * The screen is generic over SavItem, so any item list can be shown; each row displays the item's
 * title string resource and hands the tapped item back through onClick. The connection state and
 * the FAQ, login and logout callbacks are not used here but are passed unchanged to
 * SavPhoneBottomScreen. Three previews render the same screen with different enum item sets.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R as designR
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.SavItem
import com.`is`.android.billetique.nfc.sav.ui.common.savphone.SavPhoneBottomScreen
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavUserConnexionState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Every callback defaults to a no-op and the connection state defaults to hiding the status, so
 * callers only pass what their screen needs.
 */
@Composable
fun <T : SavItem> SavScreen(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    menuItems: ImmutableList<T>,
    modifier: Modifier = Modifier,
    connexionState: SavUserConnexionState = SavUserConnexionState.HideConnexionStatus,
    onClick: (T) -> Unit = {},
    navigateToFaq: () -> Unit = {},
    requestLogin: () -> Unit = {},
    showLogoutAlert: () -> Unit = {},
) {
    // Header and content column are both children of this box, anchored top-left; the column is
    // drawn second, so it lies over the header wherever they overlap.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        SavToolbarHeader(modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.ticketing_window_background)),
        )
        // The padding comes after verticalScroll, so it is applied inside the scrolled content and
        // scrolls away with it rather than staying fixed.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = MaterialTheme.spacings.small)
                .padding(horizontal = MaterialTheme.spacings.small)
        ) {
            AppCard {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Uses the same minimum height dimension as each menu line, so the title row
                    // and the item rows start from a shared height.
                    MenuTitle(
                        textRes = titleRes,
                        iconRes = iconRes,
                        modifier = Modifier.defaultMinSize(minHeight = dimensionResource(id = R.dimen.ticketing_60)),
                    )
                    Divider()
                    // Menu is a ColumnScope extension, which is why it can only be called inside
                    // this Column.
                    Menu(menuItems = menuItems, onClick = onClick)
                }
            }
            SavPhoneBottomScreen(
                connexionState = connexionState,
                navigateToFaq = navigateToFaq,
                requestLogin = requestLogin,
                showLogoutAlert = showLogoutAlert,
            )
        }
    }
}

@Composable
private fun <T : SavItem> ColumnScope.Menu(
    menuItems: ImmutableList<T>,
    onClick: (T) -> Unit,
) {
    // Dividers go only between items: with three items, indices 0 and 1 are followed by a divider
    // and index 2 (the lastIndex) is not. One item draws no divider, and an empty list draws
    // nothing at all.
    menuItems.forEachIndexed { idx, item ->
        MenuLine(
            itemTitle = item.title,
            modifier = Modifier
                .defaultMinSize(minHeight = dimensionResource(id = R.dimen.ticketing_60))
                .clickable { onClick(item) }
        )
        if (idx < menuItems.lastIndex) {
            Divider()
        }
    }
}

@Composable
private fun MenuLine(
    @StringRes itemTitle: Int,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the padding is appended, keeping the click area
    // outside the padded content.
    Row(
        modifier = modifier.padding(MaterialTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
    ) {
        // Weight 1 lets the text take all width left over after the arrow, which pushes the arrow
        // to the row's end and lets long titles wrap instead of shoving it off screen.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = itemTitle),
            style = MaterialTheme.typography.body1,
        )
        // The arrow is decorative, so it has no content description; its tint follows the theme's
        // primary colour.
        Icon(
            modifier = Modifier.height(12.dp),
            painter = painterResource(id = designR.drawable.ic_arrow_idfm),
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }
}

@Composable
private fun ColumnScope.MenuTitle(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(MaterialTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
    ) {
        // This padding adds to the row padding and to the spacedBy gap, so the icon sits further
        // from the card edge and the title than the spacing alone would give.
        Image(
            modifier = Modifier.padding(start = MaterialTheme.spacings.small, end = MaterialTheme.spacings.extraSmall),
            painter = painterResource(id = iconRes),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = textRes),
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/**
 * All three previews share the title, the icon and the loading logged-in state, and differ only in
 * their item list.
 */
@Preview
@Composable
private fun SavDematScreenPreview() =
    PreviewInstantTheme {
        SavScreen(
            modifier = Modifier.fillMaxSize(),
            connexionState = SavUserConnexionState.LoggedInLoading,
            titleRes = R.string.smart_phone,
            iconRes = R.drawable.ic_smartphone,
            menuItems = SavDematItem.values().toImmutableList(),
        )
    }

@Preview
@Composable
private fun SavPassScreenPreview() =
    PreviewInstantTheme {
        SavScreen(
            modifier = Modifier.fillMaxSize(),
            connexionState = SavUserConnexionState.LoggedInLoading,
            titleRes = R.string.smart_phone,
            iconRes = R.drawable.ic_smartphone,
            menuItems = SavPassItem.values().toImmutableList(),
        )
    }

@Preview
@Composable
private fun SavPhoneScreenPreview() =
    PreviewInstantTheme {
        SavScreen(
            modifier = Modifier.fillMaxSize(),
            connexionState = SavUserConnexionState.LoggedInLoading,
            titleRes = R.string.smart_phone,
            iconRes = R.drawable.ic_smartphone,
            menuItems = SavPhoneItem.values().toImmutableList(),
        )
    }
