/*
 * Renders the personal-space menu screen in Compose as a swipe-to-refresh lazy list of groups
 * built from MySpaceTarget entries, followed by an app version footer and, when an environment
 * name is given, a developer badge. Each group is dispatched on its groupId to a welcome header,
 * an authentication block that depends on whether user is null, a column of secondary links, a
 * logout block or a card of menu rows. Clickable rows report back only through the resolveTarget
 * callback with a TargetAction, so the caller handles navigation and tagging. MySpaceScreen owns
 * the LazyListState and passes it to MySpaceMenu, which scrolls it back to the top when the user
 * becomes null, while the screen reads it to fade in a status bar background.
 */
package com.app.idfm.feature.myspace.menu.ui.components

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
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.LaunchedEffect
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
import com.app.idfm.feature.myspace.menu.domain.model.InfoUser
import com.app.idfm.feature.myspace.elements.userauth.ui.UserAuthentication
import com.app.idfm.feature.myspace.elements.userauth.ui.UserConnected
import com.app.idfm.feature.myspace.elements.userauth.ui.WelcomeHeader
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceIdentifier
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceTarget
import com.app.idfm.feature.myspace.menu.domain.model.TargetAction
import com.app.idfm.feature.myspace.menu.domain.model.toTargetAction
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.stringResource
import app.feature.modules.loadFragmentClass
import com.calberio.model.menu.MenuItem
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.BatchEvents
import app.util.bundleOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen; it emits nothing at all when listElements is empty, so neither
 * the list, the version footer nor the status bar overlay appear in that case.
 */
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
    onSwipeRefresh: () -> Unit = {},
) {
    if (listElements.isNotEmpty()) {
        // The top inset is read here so the overlay below can match the status bar height;
        // edge-to-edge layouts report a positive value, others may report zero.
        val windowInsets = WindowInsets.systemBars.asPaddingValues()
        // Hoisted here rather than inside MySpaceMenu because the status bar alpha below must
        // observe the same scroll position the list writes to.
        val listState = rememberLazyListState()

        // Children of the Box are stacked in order, so the status bar strip declared after
        // SwipeRefresh is drawn on top of the list.
        Box(modifier) {
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = false),
                onRefresh = onSwipeRefresh,
                modifier = Modifier.fillMaxSize(),
            ) {
                MySpaceMenu(
                    listElements = listElements,
                    user = user,
                    servicesState = servicesState,
                    resolveTarget = resolveTarget,
                    environmentName = environmentName,
                    buildInfos = buildInfos,
                    listState = listState,
                    onDeveloperBadgeClicked = onDeveloperBadgeClicked,
                )
            }
            // Status bar background fades in as the list scrolls below it
            val statusBarHeight = windowInsets.calculateTopPadding()
            // With no top inset there is nothing to cover, so the overlay and its scroll tracking
            // are skipped entirely.
            if (statusBarHeight > 0.dp) {
                val statusBarHeightPx = with(LocalDensity.current) { statusBarHeight.toPx() }

                // Keyed on the pixel height so the ratio is rebuilt if density or insets change;
                // derivedStateOf makes the color recompose only when the computed alpha changes,
                // not on every scroll pixel.
                val statusBarAlpha by remember(statusBarHeightPx) {
                    derivedStateOf {
                        // While the first item is still at the top, alpha grows with its scroll
                        // offset: with a 24dp bar at density 2 (48px), an offset of 24px gives 0.5
                        // and 100px is clamped to 1. Once the first item has scrolled off, the bar
                        // stays fully opaque.
                        if (listState.firstVisibleItemIndex <= 0) {
                            (listState.firstVisibleItemScrollOffset / statusBarHeightPx).coerceIn(0f, 1f)
                        } else {
                            1f
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(statusBarHeight)
                        .background(
                            colorResource(com.calberio.design.idfm.compose.R.color.ticketing_toolbar_background_color)
                                .copy(alpha = statusBarAlpha)
                        )
                )
            }
        }
    }
}


/**
 * Builds the list itself from the group entries; listState is supplied by the caller so scroll
 * position is shared with whatever reads it.
 */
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
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        state = listState,
        contentPadding = PaddingValues(bottom = MaterialTheme.spacings.large),
    ) {

        // Keys are derived from the group position, for example "group_0" to "group_4" for five
        // groups, so a group keeps its key only while its index stays the same.
        itemsIndexed(listElements, key = { index, _ -> "group_$index" }) { groupIndex, item ->
            item.headerTitle?.let { titleRes ->
                HeaderTitle(
                    titleRes = titleRes,
                    modifier = Modifier.padding(top = MaterialTheme.spacings.large)
                )
            }
            // Groups whose id matches none of the listed identifiers fall through to the card
            // layout, and any group without items then renders only its optional header.
            when (item.groupId) {
                MySpaceIdentifier.WELCOME_HEADER -> WelcomeHeader(showFlag = false)

                // The same group shows a sign-in prompt or the connected user's details, chosen on
                // every recomposition from the nullable user.
                MySpaceIdentifier.AUTHENTICATION ->
                    if (user == null) UserAuthentication(resolveTarget = resolveTarget)
                    else UserConnected(user = user, resolveTarget = resolveTarget)

                // Secondary groups need items; a null list renders nothing for this branch.
                MySpaceIdentifier.SECONDARY_ITEMS -> item.items?.let {
                    SecondaryItems(
                        groupIndex = groupIndex,
                        items = it,
                        resolveTarget = resolveTarget
                    )
                }

                MySpaceIdentifier.LOGOUT -> MySpaceLogout(
                    modifier = Modifier.padding(top = MaterialTheme.spacings.large),
                    resolveTarget = resolveTarget,
                )

                else -> item.items?.let {
                    CardItems(
                        groupIndex = groupIndex,
                        items = it,
                        resolveTarget = resolveTarget
                    )
                }
            }
        }
        // The version footer always follows the groups, under a fixed key that cannot collide with
        // the "group_" keys.
        item(key = "app_version") {
            AppVersion(environmentName, buildInfos)
        }
        // The key reuses the next group index plus a suffix, e.g. "group_5 dev_button" after five
        // groups; the space keeps it distinct from every "group_N" key, since lazy list keys must
        // be unique.
        if (environmentName != null) item(key = "group_${listElements.size} dev_button") {
            DeveloperBadge(onDeveloperBadgeClicked, environmentName)
        }
    }

    // This scope lives as long as MySpaceMenu stays in composition, so a scroll launched on it
    // keeps running even if the animated content below leaves composition first.
    val coroutineScope = rememberCoroutineScope()
    // The content enters composition whenever user turns null, such as after logout, and its
    // effect then scrolls the list back to the first item; it draws nothing visible.
    AnimatedVisibility(
        user == null,
        enter = fadeIn(),
        exit = fadeOut(),
        content = {
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    listState.animateScrollToItem(0)
                }
            }
        },
    )
}

/**
 * Section title shown above a group; the horizontal padding applies on both sides, while the
 * second padding adds only top and bottom space on top of whatever the caller's modifier adds.
 */
@Composable
fun HeaderTitle(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.medium)
            .padding(
                start = 0.dp,
                top = MaterialTheme.spacings.small,
                end = 0.dp,
                bottom = MaterialTheme.spacings.medium,
            ),
        text = stringResource(titleRes),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h4,
    )
}

/**
 * Draws a group as one card of fixed-height rows, one per menu item, with thin separators.
 */
@Composable
fun CardItems(
    groupIndex: Int,
    items: ImmutableList<MenuItem.Default>,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.small)
            .wrapContentHeight(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            items.forEachIndexed { index, item ->
                key("$groupIndex $index") {
                    // Title and icon come from the item's target, and the external-navigation flag
                    // is set only for targets whose action is NAVIGATE_EXTERNAL.
                    IdfmMenuCard(
                        stringResource(item.target.title),
                        0,
                        icon = item.target.imageResId?.active,
                        isExternalNavigation = item.target.action == MenuTarget.Action.NAVIGATE_EXTERNAL,
                        onClick = {
                            resolveTarget(item.toTargetAction())
                        },
                        modifier = Modifier.requiredHeight(72.dp)
                    )
                    // Separators go only between rows, so three items give two dividers and a
                    // single item gives none.
                    if (index != items.lastIndex)
                        Divider(color = colorResource(id = com.calberio.design.R.color.grey_light))
                }
            }
        }
    }
}

/**
 * Lighter variant of CardItems: the same keying and separator rule, but plain text rows with an
 * arrow instead of a card.
 */
@Composable
fun SecondaryItems(
    groupIndex: Int,
    items: ImmutableList<MenuItem.Default>,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        items.forEachIndexed { index, item ->
            key("$groupIndex $index") {
                SecondaryItem(
                    text = stringResource(item.target.title),
                    color = colorResource(id = com.calberio.design.idfm.compose.R.color.ticketing_tertiary_button_text_color),
                    onClick = {
                        resolveTarget(item.toTargetAction())
                    },
                )
                if (index != items.lastIndex)
                    Divider(color = colorResource(id = com.calberio.design.R.color.grey_light))
            }
        }
    }
}

/**
 * A full-width clickable text row with an optional trailing icon; passing null for rightIconRes
 * drops the icon.
 */
@Composable
private fun SecondaryItem(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    @DrawableRes rightIconRes: Int? = com.calberio.design.idfm.compose.R.drawable.ic_arrow_idfm,
    onClick: () -> Unit,
) {
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(IntrinsicSize.Min)
            .padding(vertical = MaterialTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2.copy(
                color = color,
                fontWeight = FontWeight.SemiBold
            ),
        )
        if (rightIconRes != null) {
            Icon(
                painter = painterResource(id = rightIconRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight(0.8f)
                    .padding(start = MaterialTheme.spacings.small),
                tint = color
            )
        }
    }
}


/**
 * Footer showing the app name and installed version, plus buildInfos only when an environment name
 * is also present.
 */
@Composable
fun AppVersion(environmentName: String?, buildInfos: String?, modifier: Modifier = Modifier) {
    // The application context is used for the package manager lookup, so the read does not depend
    // on the hosting activity.
    val context = LocalContext.current.applicationContext
    val versionName =
        remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName }

    Column(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(
                id = com.app.idfm.feature.myspace.R.string.settings_app_version,
                stringResource(id = com.calberio.core.R.string.full_app_name),
                versionName!!
            ),
            color = colorResource(id = com.calberio.design.idfm.compose.R.color.ticketing_title_text_color),
            fontSize = 12.sp
        )
        // Both values must be non-null; buildInfos alone is not displayed.
        if (environmentName != null && buildInfos != null) {
            Text(
                text = buildInfos,
                color = colorResource(id = com.calberio.design.idfm.compose.R.color.ticketing_title_text_color),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Account actions block with two uppercase rows separated by a divider: logout and account
 * deletion.
 */
@Composable
internal fun MySpaceLogout(
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(
            horizontal = MaterialTheme.spacings.medium,
            vertical = MaterialTheme.spacings.small
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Logout has no trailing icon and sends a LOGOUT action tagged with the disconnect event.
        SecondaryItem(
            text = stringResource(id = com.app.idfm.feature.myspace.R.string.stif_authentication_button_logout).uppercase(),
            rightIconRes = null,
            onClick = {
                resolveTarget(TargetAction(action = MenuTarget.Action.LOGOUT,
                    tagEvent = BatchEvents.MYSPACE_DISCONNECT_BUTTON.value))
            },
        )
        Divider(color = colorResource(id = com.calberio.design.R.color.grey_light))
        // Deletion is styled in the error color and sends a NAVIGATE action whose fragment class
        // is loaded by name, with arguments carrying a page address and a title resource, tagged
        // with the delete-account event.
        SecondaryItem(
            text = stringResource(id = com.calberio.design.idfm.compose.R.string.sav_contact_us_item_delete_account).uppercase(),
            rightIconRes = com.calberio.design.idfm.compose.R.drawable.ic_exit_app_black_24dp,
            color = colorResource(id = com.calberio.design.R.color.red_error),
            onClick = {
                resolveTarget(TargetAction(action = MenuTarget.Action.NAVIGATE,
                    fragmentNavigation = MenuTarget.FragmentNavigation(
                        className = loadFragmentClass("com.is.android.views.base.BaseContentWebViewFragment").kotlin,
                        args = bundleOf(
                            "INTENT_HTML" to "https://help.transit-agency.example/account/close",
                            "INTENT_TITLE" to com.app.idfm.feature.personalspace.R.string.account_close_webview_title
                        )
                    ),
                    tagEvent = BatchEvents.MYSPACE_DELETE_ACCOUNT.value))
            })

    }
}

/**
 * Preview of the logout block alone, with a no-op callback so clicks do nothing.
 */
@Preview
@Composable
private fun MySpaceLogoutPreview() {
    PreviewInstantTheme {
        MySpaceLogout(resolveTarget = {})
    }
}
