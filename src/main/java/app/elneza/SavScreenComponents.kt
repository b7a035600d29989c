/*
 * Builds a scrollable support screen from groups of menu items. SavScreen stacks a MenuTitle
 * header, one card per inner list drawn by Menu, and the phone support block, then adds the
 * profile dialog while isDialogShowed is true. Menu turns each item into a MenuLine, marking
 * special items as headings and forwarding clicks on the other items to the caller's onItemClick.
 */
package app.elneza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import design.compose.common.AppCard as CardItem
import design.R as DesignR
import app.dialog2.AskCompleteProfileDialog
import sav.R
import app.sav2.SavItem
import app.sav2.Token
import savphone.SavPhoneBottomScreen
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Each line merges its descendants so a screen reader reads title and arrow as one node. An empty
 * list draws nothing.
 */
@Composable
fun <T : SavItem> Menu(list: List<T>, onItemClick: (T) -> Unit) {
    Column(Modifier.fillMaxWidth()) { list.forEachIndexed { i, item ->
        val isHdr = item.special
        val base  = Modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.sav_menu_line_min_height))
        // Special items get no clickable, so onItemClick never fires for them. Every other item is
        // announced as a button.
        val itemM =
            if (isHdr) Modifier.semantics(mergeDescendants = true) { heading() }
              else Modifier.clickable { onItemClick(item) }.semantics(mergeDescendants = true) { role = Role.Button }
        MenuLine(item.title, base.then(itemM), isHdr)
        // Comparing with lastIndex leaves out a divider after the final line. For three items,
        // dividers follow indices 0 and 1 only.
        if (i < list.lastIndex) Divider()
    }}
}

/**
 * The title is a string resource id. The text takes weight 1f, so it fills the free width and
 * pushes the arrow to the end. Heading lines are semibold and have no arrow.
 */
@Composable
fun MenuLine(title: Int, modifier: Modifier = Modifier, isHeading: Boolean) {
    Row(modifier.padding(SpacingTokens.small.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(title), modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1.copy(fontWeight = if (isHeading) FontWeight.SemiBold else FontWeight.Normal))
        if (!isHeading) Icon(painterResource(DesignR.drawable.ic_arrow_right), null, tint = MaterialTheme.colors.primary)
    }
}

/**
 * height(IntrinsicSize.Min) sizes the Row to its content, so the icon's fillMaxHeight plus
 * aspectRatio(1f) makes a square as tall as the title text, inset by medium padding.
 */
@Composable
fun MenuTitle(title: Int, titleIconRes: Int, modifier: Modifier = Modifier) {
    Row(modifier.semantics(mergeDescendants = true) { heading() }.fillMaxWidth().height(IntrinsicSize.Min)
            .padding(SpacingTokens.medium.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(titleIconRes), null,
            modifier = Modifier.fillMaxHeight().aspectRatio(1f).padding(SpacingTokens.medium.resolveSpacing()),
            tint = MaterialTheme.colors.onSurface)
        Text(stringResource(title), style = MaterialTheme.typography.h4)
    }
}

/**
 * Empty defaults for SavScreen's callbacks. A caller passing only the required arguments gets a
 * screen whose clicks do nothing.
 */
private fun ignoreItem(item: SavItem) {}
private fun emptyAction() {}
private fun emptyCallback() {}

/**
 * Scrollable screen: a title, one card per menu group, the phone support block
 * and, when requested, the complete-profile dialog.
 */
@Composable
fun <T : SavItem> SavScreen(
    title: Int,
    titleIconRes: Int,
    menuItems: List<List<T>>,
    isDialogShowed: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (T) -> Unit = ::ignoreItem,
    onMailSupportClick: () -> Unit = ::emptyAction,
    onProfileButtonClick: () -> Unit = ::emptyCallback,
) {
    // Padding comes after verticalScroll, so it applies inside the scrolled content and moves with
    // it rather than staying fixed at the edges.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(SpacingTokens.large.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing())) {
        MenuTitle(title, titleIconRes)

        // Each inner list becomes its own card, so an empty inner list still yields an empty card.
        menuItems.forEach { list -> CardItem { Menu(list, onItemClick) } }

        SavPhoneBottomScreen(onMailSupportClick = onMailSupportClick)
    }

    // The dialog sits outside the Column, so it is not part of the scrolled content. Only
    // onPrimaryClick is passed, and its visibility follows isDialogShowed.
    if (isDialogShowed) {
        AskCompleteProfileDialog(
            iconId = DesignR.drawable.ic_dialog_profile,
            title = stringResource(R.string.complete_profile_dialog_title),
            body = stringResource(R.string.complete_profile_dialog_message),
            primaryText = stringResource(R.string.complete_profile_dialog_button),
            modifier = Modifier.padding(SpacingTokens.medium.resolveSpacing()),
            onPrimaryClick = onProfileButtonClick,
        )
    }
}
