/*
 * Renders the personal-space menu as a pull-to-refresh lazy list: one entry per menu group, then a
 * version line and, when an environment name is given, a developer button. A status-bar strip is
 * drawn over the list, and its opacity follows the scroll position. Every click is turned into a
 * TargetAction and handed to the caller's resolveTarget callback, so these composables never
 * navigate themselves. One LazyListState is created in MySpaceScreen and shared with MySpaceMenu.
 * The screen reads it to compute the strip's opacity, and the menu uses it to scroll back to the
 * top when the user becomes null.
 */
package com.app.idfm.myspace.menu.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.stringResource
import com.calberio.model.menu.MenuItem
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.BatchEvents
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import app.util.bundleOf
import com.`is`.android.views.base.BaseContentWebViewFragment
import com.app.idfm.R
import com.app.idfm.feature.personalspace.R as PersonalSpaceR
import com.app.idfm.myspace.menu.domain.model.InfoUser
import com.app.idfm.myspace.menu.domain.model.MySpaceTarget
import com.app.idfm.myspace.menu.domain.model.TargetAction
import com.app.idfm.myspace.menu.domain.model.toTargetAction
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import com.calberio.core.R as CoreR
import com.calberio.design.R as DesignR
import com.calberio.design.idfm.compose.R as IdfmComposeR
import com.`is`.android.billetique.nfc.R as NfcR
import com.`is`.android.stif.authentication.R as AuthenticationR
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
fun MySpaceScreen(
    listElements: ImmutableList<MySpaceTarget>,
    user: InfoUser?,
    servicesState: ServicesState,
    resolveTarget: (TargetAction) -> Unit,
    environmentName: String?,
    buildInfos: String?,
    onDeveloperBadgeClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onSwipeRefresh: () -> Unit = {}
) {
    // With no groups the function returns before composing anything, so the refresh container, the
    // version line and the status-bar strip are all absent.
    if(listElements.isEmpty()) return
    val systemBarsPaddingValues = WindowInsets.systemBars.asPaddingValues()
    // The list state is hoisted here because both the menu and the status-bar overlay must read
    // the same scroll position.
    val listState = rememberLazyListState()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The refresh state starts as not refreshing, and nothing in this function changes it; the
        // pull gesture only forwards to onSwipeRefresh.
        val swipeRefreshState = rememberSwipeRefreshState(false)
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = onSwipeRefresh,
            modifier = Modifier.fillMaxSize()
        ) {
            MySpaceMenu(
                listElements = listElements,
                user = user,
                servicesState = servicesState,
                resolveTarget = resolveTarget,
                environmentName = environmentName,
                buildInfos = buildInfos,
                listState = listState,
                onDeveloperBadgeClicked = onDeveloperBadgeClicked
            )
        }

        // The top inset of the system bars is used as the status-bar height in dp.
        val statusBarPadding = systemBarsPaddingValues.calculateTopPadding()

        // When the top inset is zero, no overlay is composed at all, so the list draws up to the
        // screen edge.
        if (statusBarPadding.value > 0) {
            // The inset is converted to pixels because firstVisibleItemScrollOffset, which it is
            // divided by below, is measured in pixels.
            val statusBarHeightPx = with(LocalDensity.current) { statusBarPadding.toPx() }

            // Status bar background fades in as the list scrolls underneath it
            val statusBarAlpha by remember(statusBarHeightPx) {
                // derivedStateOf only notifies readers when the computed alpha changes, so
                // scrolling deep in the list, where it stays 1, does not recompose the strip;
                // keying remember on the height rebuilds the derivation when the inset changes.
                derivedStateOf {
                    if (listState.firstVisibleItemIndex > 0) {
                        1f
                    } else {
                        // For example, with a 72 px status bar and the first item scrolled by 36
                        // px, the ratio is 0.5; an offset of 100 px gives 1.39, clamped to 1.
                        val overlapRatio =
                            listState.firstVisibleItemScrollOffset.toFloat() / statusBarHeightPx
                        overlapRatio.coerceIn(0f, 1f)
                    }
                }
            }

            // The strip is declared after SwipeRefresh in the same Box, so it is drawn on top of
            // the list at the top-start corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(statusBarPadding)
                    .background(
                        color = colorResource(id = NfcR.color.ticketing_toolbar_background_color)
                            .copy(alpha = statusBarAlpha)
                    )
            )
        }
    }
}

@Composable
fun MySpaceMenu(
    listElements: ImmutableList<MySpaceTarget>,
    user: InfoUser?,
    servicesState: ServicesState,
    resolveTarget: (TargetAction) -> Unit,
    environmentName: String?,
    buildInfos: String?,
    listState: LazyListState,
    onDeveloperBadgeClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The bottom content padding leaves a large spacing below the last item so it is not flush
    // with the screen edge.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        state = listState,
        contentPadding = PaddingValues(bottom = MaterialTheme.spacings.large)
    ) {

        // Keys are positional, "group_0", "group_1" and so on, so a group keeps its key only while
        // its index is unchanged; LazyColumn requires every key in the list to be distinct.
        itemsIndexed(
            items = listElements,
            key = { index, _ -> "group_$index" }
        ) { index, target ->
            MySpaceTargetItem(
                groupIndex = index,
                target = target,
                user = user,
                resolveTarget = resolveTarget,
                servicesState = servicesState
            )
        }

        // The version line is always added after the groups, whatever the environment or build
        // values are.
        item(key = "app_version") {
            AppVersion(
                environmentName = environmentName,
                buildInfos = buildInfos
            )
        }

        // With three groups the developer button's key is "group_3 dev_button", which differs from
        // every group key and from "app_version".
        if (environmentName != null) {
            item(key = "group_${listElements.size} dev_button") {
                DevButtonItem(
                    onDeveloperBadgeClicked = onDeveloperBadgeClicked,
                    environmentName = environmentName
                )
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // When user turns null, the empty animated content enters composition and its effect scrolls
    // the list to the first item. The effect runs again only after the user is set and cleared
    // once more. If user is already null on first composition, it runs once at the start.
    AnimatedVisibility(
        visible = user == null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        LaunchedEffect(Unit) {
            // The scroll is launched in the menu's own scope, not the effect's, so it keeps
            // running even if the animated content leaves composition mid-scroll.
            coroutineScope.launch { listState.animateScrollToItem(0) }
        }
    }
}


/**
 * Bold h4 title with medium side padding, small top padding and a larger medium bottom padding to
 * separate it from the content below.
 */
@Composable
fun HeaderTitle(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.medium)
            .padding(top = MaterialTheme.spacings.small, bottom = MaterialTheme.spacings.medium),
        text = stringResource(titleRes),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h4
    )
}

/**
 * One group of items is drawn inside a card. Each row has a fixed 72 dp height, and a divider is
 * placed between rows but not after the last. A row is marked as an external link only when its
 * target action is NAVIGATE_EXTERNAL, and the icon is the active variant of the target's image,
 * which may be null.
 */
@Composable
fun CardItems(
    groupIndex: Int,
    items: ImmutableList<MenuItem.Default>,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier
) {
    AppCard(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.small)
            .wrapContentHeight(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            items.forEachIndexed { index, item ->
                key("$groupIndex $index") {
                    IdfmMenuCard(
                        title = stringResource(item.target.title),
                        0,
                        imageResId = item.target.imageResId?.active,
                        isExternalLink = item.target.action == MenuTarget.Action.NAVIGATE_EXTERNAL,
                        modifier = Modifier.requiredHeight(72.dp),
                        onClick = { resolveTarget(item.toTargetAction()) }
                    )

                    if (index != items.lastIndex) {
                        Divider(
                            color = colorResource(id = DesignR.color.grey_light),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same row-and-divider layout as CardItems, but as plain text rows without a card or icons from
 * the items.
 */
@Composable
fun SecondaryItems(
    groupIndex: Int,
    items: ImmutableList<MenuItem.Default>,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->

            key("$groupIndex $index") {
                SecondaryItem(
                    text = stringResource(item.target.title),
                    onClick = { resolveTarget(item.toTargetAction()) }
                )
                if (index != items.lastIndex) {
                    Divider(
                        color = colorResource(id = DesignR.color.grey_light),
                    )
                }
            }
        }
    }
}

/**
 * The whole row is clickable across the full width, and because clickable comes before padding,
 * the vertical padding is part of the touch area too.
 */
@Composable
private fun SecondaryItem(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    @DrawableRes rightIconRes: Int? = IdfmComposeR.drawable.ic_arrow_idfm,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(IntrinsicSize.Min)
            .padding(vertical = MaterialTheme.spacings.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2.copy(
                color = color,
                fontWeight = FontWeight.SemiBold
            )
        )
        // Passing a null icon resource drops the icon; when shown, it is tinted with the same
        // color as the text.
        rightIconRes?.let {
            Icon(
                modifier = Modifier
                    .fillMaxHeight(
                        fraction = 0.8F
                    )
                    .padding(start = MaterialTheme.spacings.small),
                painter = painterResource(id = it),
                contentDescription = null,
                tint = color
            )
        }
    }
}

/**
 * Shows a version line built from the app name and the package's version name, plus the build info
 * line when both environmentName and buildInfos are non-null.
 */
@Composable
fun AppVersion(
    environmentName: String?,
    buildInfos: String?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current.applicationContext
    // The package manager lookup runs once per composition lifetime thanks to remember, not on
    // every recomposition.
    val version = remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName }

    Column(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(
                id = R.string.settings_app_version,
                stringResource(id = CoreR.string.full_app_name),
                version
            ),
            color = colorResource(id = NfcR.color.ticketing_title_text_color),
            fontSize = 12.sp
        )
        if(environmentName != null && buildInfos != null) {
            Text(
                text = buildInfos,
                color = colorResource(id = NfcR.color.ticketing_title_text_color),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Offers two actions as uppercase text rows: logout, with no arrow icon, and account deletion, in
 * the error red with an exit icon. Each row sends a TargetAction carrying its own batch event
 * value to resolveTarget.
 */
@Composable
private fun MySpaceLogout(
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(
                horizontal = MaterialTheme.spacings.medium,
                vertical = MaterialTheme.spacings.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SecondaryItem(
            text = stringResource(AuthenticationR.string.stif_authentication_button_logout).uppercase(),
            rightIconRes = null,
            onClick = {
                resolveTarget(
                    TargetAction(
                        action = MenuTarget.Action.LOGOUT,
                        batchAction = BatchEvents.MYSPACE_DISCONNECT_BUTTON.value
                    )
                )
            }
        )
        Divider(
            color = colorResource(id = DesignR.color.grey_light),
        )
        // Account deletion is expressed as a navigation to a content web view fragment, whose
        // bundle carries the page address and the title's string resource id rather than the
        // resolved text.
        SecondaryItem(
            text = stringResource(NfcR.string.sav_contact_us_item_delete_account).uppercase(),
            color = colorResource(id = DesignR.color.red_error),
            rightIconRes = R.drawable.ic_exit_app_black_24dp,
            onClick = {
                SavApiCategory.SUSPRESSION_COMPTE.id
                resolveTarget(
                    TargetAction(
                        action = MenuTarget.Action.NAVIGATE,
                        navigation = MenuTarget.FragmentNavigation(
                            fragmentClass = BaseContentWebViewFragment::class,
                            args = bundleOf(
                                "INTENT_HTML" to "https://www.transit-operator.example/help/close-account",
                                "INTENT_TITLE" to PersonalSpaceR.string.account_close_webview_title
                            )
                        ),
                        batchAction = BatchEvents.MYSPACE_DELETE_ACCOUNT.value
                    )
                )
            }
        )
    }
}

/**
 * Renders the logout block in the preview theme with a no-op callback, so taps do nothing in the
 * preview.
 */
@Preview
@Composable
private fun MySpaceLogoutPreview() {
    PreviewInstantTheme {
        MySpaceLogout(resolveTarget = { })
    }
}
