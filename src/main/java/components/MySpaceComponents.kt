/*
 * Builds the "my space" menu screen in Compose from an ordered list of typed sections (titles,
 * card groups, secondary lists, a control card, logout and account deletion, and other sections
 * handed to MySpaceSection). MySpaceScreen creates the list scroll state and a pull-to-refresh
 * state, and passes the scroll state to MySpaceMenu, which lays out the sections in a lazy column.
 * The same scroll state drives a status-bar overlay whose opacity follows the scroll and is used
 * to scroll back to the top when the connection status becomes not-connected. Menu, card and
 * logout rows do not navigate themselves; they build a TargetAction and hand it to the shared
 * resolveTarget callback. The list always ends with an app version line, followed by a developer
 * button when a label for it is supplied.
 */
package components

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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import app.passes.state.ContractState
import app.passes.state.PassState
import app.textstyles.linkSemantics
import app.textstyles.resolveString
import app.model2.ConnectionStatus
import app.model2.HceState
import app.model2.IdfmDefaultMenuItem
import app.model2.MySpaceTarget
import app.model2.TargetAction
import app.model2.isConnected
import app.model2.toTargetAction
import e50.MenuCardItem
import app.myspace2.ServicesState
import app.tracking2.AnalyticsEvent
import app.tracking2.ValueEvent
import app.feature.modules.FeatureNavigation
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.form2.deleteAccountHtml
import ml0.MenuTarget
import design.compose.common.CardContainer
import app.mycontrol.MyControlFragment
import app.myspace.altetro.AlertState
import v11.AlertItem
import app.design.theme.SpacingTokens
import app.design.theme.toDp

/**
 * Menu title.
 */
@Composable
private fun HeaderTitle(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
) {
    // Marking the text as a heading lets accessibility services jump from one section title to the
    // next.
    Text(
        text = stringResource(title),
        modifier = modifier.semantics { heading() },
        style = MaterialTheme.typography.h6,
    )
}

/**
 * Items with external or internal navigation arrow handling.
 */
@Composable
private fun CardItems(
    index: Int,
    items: ImmutableList<IdfmDefaultMenuItem>,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each row's key joins the section index and the row position, for example "2 0" and "2 1" for
    // section 2. Each row therefore keeps its own composition state when rows are added or
    // removed.
    CardContainer(
        modifier = modifier.wrapContentHeight(),
    ) {
        Column {
            items.forEachIndexed { itemIndex, item ->
                key("$index $itemIndex") {
                    // A row shows the external marker only for the NAVIGATE_EXTERNAL action type,
                    // and its badge count is fixed at 0. The click converts the menu item into a
                    // TargetAction at click time.
                    MenuCardItem(
                        text = resolveString(item.target.label),
                        icon = item.target.icon?.resId,
                        isExternal = item.target.actionType == MenuTarget.TargetActionType.NAVIGATE_EXTERNAL,
                        badgeCount = 0,
                        onClick = {
                            resolveTarget(item.toTargetAction())
                        },
                    )
                    // Dividers go only between rows. With three items, dividers follow indexes 0
                    // and 1 but not 2, which is lastIndex. An empty list draws nothing.
                    if (itemIndex != items.lastIndex) {
                        Divider(color = colorResource(app.resources4.R.color.divider))
                    }
                }
            }
        }
    }
}

/**
 * Menu item display. If there are several elements, display them with a line between each of them.
 */
@Composable
fun SecondaryItems(
    index: Int,
    items: ImmutableList<IdfmDefaultMenuItem>,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same keying and divider rules as CardItems, but the rows are plain SecondaryItem rows in a
    // column with no card container around them.
    Column(
        modifier = modifier,
    ) {
        items.forEachIndexed { itemIndex, item ->
            key("$index $itemIndex") {
                // Only isExternal is passed, so SecondaryItem picks its trailing icon from its
                // default: an external-link icon when true, a right arrow when false.
                SecondaryItem(
                    text = resolveString(item.target.label),
                    isExternal = item.target.actionType == MenuTarget.TargetActionType.NAVIGATE_EXTERNAL,
                    onClick = {
                        resolveTarget(item.toTargetAction())
                    },
                )
                if (itemIndex != items.lastIndex) {
                    Divider(color = colorResource(app.resources4.R.color.divider))
                }
            }
        }
    }
}

/**
 * Display a clickable item with an optional trailing icon.
 */
@Composable
private fun SecondaryItem(
    text: String,
    modifier: Modifier = Modifier,
    textDecoration: TextDecoration? = TextDecoration.None,
    color: Color = colorResource(design.compose.common.R.color.secondary_item),
    isExternal: Boolean = false,
    icon: Int? = if (isExternal) app.resources4.R.drawable.ic_external_link else app.resources4.R.drawable.ic_arrow_right,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the vertical padding is part of the touch area. Merging
    // descendants makes the text and icon one accessibility node, which linkSemantics then
    // describes from the text and the external flag. IntrinsicSize.Min gives the row the height of
    // its tallest child.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(onClick = onClick)
            .padding(vertical = SpacingTokens.small.toDp())
            .semantics(mergeDescendants = true) {}
            .linkSemantics(text, isExternal),
        horizontalArrangement = Arrangement.Absolute.spacedBy(SpacingTokens.small.toDp()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight with fill = false lets long text wrap instead of pushing the icon out of the row.
        // Short text does not stretch, so the icon sits one small spacing after it.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            textDecoration = textDecoration,
            style = MaterialTheme.typography.body1.copy(color = color, fontWeight = FontWeight.Medium),
        )
        // A null icon leaves the text alone in the row. The icon has no content description
        // because the merged row semantics already carry the text.
        icon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = color,
            )
        }
    }
}

/**
 * Logout and account deletion items.
 */
@Composable
private fun MySpaceLogout(
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read during composition because the click lambda below cannot read
    // composition locals. It is used to build the account-deletion HTML when the row is clicked.
    val context = LocalContext.current
    Column(modifier = modifier) {
        // The logout row shows an uppercased label with no text decoration and no icon. It sends a
        // LOGOUT action tagged with the disconnect analytics event.
        SecondaryItem(
            text = stringResource(app.res3.R.string.IDS_myspace_logout).uppercase(),
            modifier = Modifier.padding(start = SpacingTokens.small.toDp()),
            textDecoration = null,
            icon = null,
            onClick = {
                resolveTarget(
                    TargetAction(
                        action = MenuTarget.TargetActionType.LOGOUT,
                        tagEvent = AnalyticsEvent.MYSPACE_DISCONNECT_BUTTON.value,
                    ),
                )
            },
        )
        Divider(color = colorResource(app.resources4.R.color.divider))
        // The deletion row uses its own color and is marked external, so it gets the external-link
        // icon. On click it asks for navigation to a web-view fragment whose class is loaded by
        // name. The arguments bundle carries the generated deletion HTML and the title string
        // resource id.
        SecondaryItem(
            text = stringResource(he.R.string.IDS_myspace_delete_account).uppercase(),
            color = colorResource(app.resources4.R.color.delete_account),
            isExternal = true,
            onClick = {
                resolveTarget(
                    TargetAction(
                        action = MenuTarget.TargetActionType.NAVIGATE,
                        fragmentNavigation = MenuTarget.FragmentNavigation(
                            fragmentClass = FeatureNavigation.loadFragmentClass(
                                "com.is.android.views.base.BaseContentWebViewFragment",
                            ).kotlin,
                            args =
                                bundleOf(
                                    "INTENT_HTML" to deleteAccountHtml(context),
                                    "INTENT_TITLE" to he.R.string.IDS_myspace_delete_header,
                                ),
                        ),
                        tagEvent = AnalyticsEvent.MYSPACE_DELETE_ACCOUNT.value,
                    ),
                )
            },
        )
    }
}

/**
 * Menu for accessing MY_CONTROL features.
 */
@Composable
private fun MyControlCard(
    modifier: Modifier = Modifier,
    resolveTarget: (TargetAction) -> Unit,
    isConnected: Boolean,
) {
    // The whole card is one merged accessibility node with a button role, so it is announced as a
    // single button carrying the card text.
    CardContainer(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .clickable(role = Role.Button) {
                // When isConnected is true, the card opens MyControlFragment. Otherwise it sends a
                // LOGIN action with a login-from-control analytics tag, so both cases go through
                // resolveTarget.
                if (isConnected) {
                    resolveTarget(
                        TargetAction(
                            action = MenuTarget.TargetActionType.NAVIGATE,
                            fragmentNavigation = MenuTarget.FragmentNavigation(fragmentClass = MyControlFragment::class),
                            tagEvent = ValueEvent.MYSPACE_MY_CONTROL.value,
                        ),
                    )
                } else {
                    resolveTarget(
                        TargetAction(
                            action = MenuTarget.TargetActionType.LOGIN,
                            tagEvent = AnalyticsEvent.MYSPACE_LOGIN_FROM_MY_CONTROL.value,
                        ),
                    )
                }
            },
    ) {
        Text(stringResource(R.string.MY_CONTROL))
    }
}

/**
 * My space screen with pull to refresh.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongParameterList")
@Composable
fun MySpaceScreen(
    hceState: HceState,
    alertState: AlertState,
    listElements: ImmutableList<MySpaceTarget>,
    connectionStatus: ConnectionStatus?,
    welsaRenState: ContractState,
    naContractState: ContractState,
    isLoggedIn: Boolean,
    servicesState: ServicesState,
    resolveTarget: (TargetAction) -> Unit,
    devButtonLabel: String?,
    devInfo: String?,
    onDeveloperBadgeClicked: () -> Unit,
    navigateToAltetro: () -> Unit,
    onClickAnnualAltetroCard: () -> Unit,
    onClickAlerts: (AlertItem.SubscriptionAlert) -> Unit,
    onClickRefreshHceToken: () -> Unit,
    modifier: Modifier = Modifier,
    onPassStateChanged: (PassState) -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    // An empty list composes nothing at all: no pull-to-refresh, no version line and no status-bar
    // overlay.
    if (listElements.isNotEmpty()) {
        val statusBarsPadding = WindowInsets.statusBars.asPaddingValues()
        val listState = rememberLazyListState()
        // refreshing is a remembered constant false and never changes. The indicator therefore
        // follows only the pull gesture and does not hold a refreshing state.
        val refreshing = remember { false }
        // The pull-refresh state calls onRefresh when the user releases a pull past the library's
        // threshold.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = refreshing,
            onRefresh = { onRefresh() },
        )
        // pullRefresh on the container receives the nested scroll from the lazy list, so
        // overscrolling at the top drives the pull state.
        Box(modifier = modifier.pullRefresh(pullRefreshState)) {
            MySpaceMenu(
                hceState = hceState,
                alertState = alertState,
                listElements = listElements,
                connectionStatus = connectionStatus,
                isLoggedIn = isLoggedIn,
                welsaRenState = welsaRenState,
                naContractState = naContractState,
                servicesState = servicesState,
                resolveTarget = resolveTarget,
                devButtonLabel = devButtonLabel,
                devInfo = devInfo,
                listState = listState,
                onDeveloperBadgeClicked = onDeveloperBadgeClicked,
                navigateToAltetro = navigateToAltetro,
                onClickAnnualAltetroCard = onClickAnnualAltetroCard,
                onPassStateChanged = onPassStateChanged,
                onClickRefreshHceToken = onClickRefreshHceToken,
                onClickAlerts = onClickAlerts,
            )
            // The overlay and the refresh indicator are composed only when the status bar has a
            // top inset. With a zero inset, neither the status-bar background nor the
            // PullRefreshIndicator appears.
            statusBarsPadding.calculateTopPadding().takeIf { it > 0.dp }?.let { topPadding ->
                val topPaddingPx = with(LocalDensity.current) { topPadding.toPx() }
                // Status bar background fades in while the list scrolls under it.
                val statusBarAlpha by remember {
                    // derivedStateOf reads the list's scroll values, so the alpha is recomputed as
                    // the list scrolls. The pixel height is captured when the remember block first
                    // runs.
                    derivedStateOf { computeScrollFraction(listState, topPaddingPx) }
                }
                // This box covers exactly the status-bar area above the list and uses the
                // status-bar color at the scroll-derived alpha.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(topPadding)
                        .background(colorResource(design.compose.common.R.color.status_bar_background).copy(alpha = statusBarAlpha)),
                )
                // The indicator is drawn below the status bar, centred at the top of the
                // container.
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullRefreshState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = topPadding),
                    contentColor = MaterialTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * Gives the status-bar background alpha: 1 once the first item has scrolled off, otherwise the
 * first item's scroll offset divided by the status-bar height and clamped to the range 0 to 1.
 * Example: with a 72 px bar, an offset of 36 gives 0.5 and an offset of 100 gives 1. The caller
 * only runs this with a positive height, so the division never uses zero.
 */
private fun computeScrollFraction(state: LazyListState, fullHeightPx: Float): Float = if (state.firstVisibleItemIndex > 0) {
    1f
} else {
    (state.firstVisibleItemScrollOffset / fullHeightPx).coerceIn(0f, 1f)
}

/**
 * Lays out every section in order, each padded horizontally and from above. It then adds the
 * version line and an optional developer button. It also scrolls the shared list state back to the
 * top when the connection status becomes not-connected.
 */
@Suppress("LongParameterList")
@Composable
private fun MySpaceMenu(
    hceState: HceState,
    alertState: AlertState,
    listElements: ImmutableList<MySpaceTarget>,
    connectionStatus: ConnectionStatus?,
    isLoggedIn: Boolean,
    welsaRenState: ContractState,
    naContractState: ContractState,
    servicesState: ServicesState,
    resolveTarget: (TargetAction) -> Unit,
    devButtonLabel: String?,
    devInfo: String?,
    listState: LazyListState,
    onDeveloperBadgeClicked: () -> Unit,
    navigateToAltetro: () -> Unit,
    onClickAnnualAltetroCard: () -> Unit,
    modifier: Modifier = Modifier,
    onPassStateChanged: (PassState) -> Unit = {},
    onClickRefreshHceToken: () -> Unit,
    onClickAlerts: (AlertItem.SubscriptionAlert) -> Unit,
) {
    // The spacing tokens are turned into dp once here and reused by every item lambda in the list.
    val largeSpacing = SpacingTokens.large.toDp()
    val mediumSpacing = SpacingTokens.medium.toDp()
    // Bottom content padding keeps the last entry clear of the screen edge when the list is fully
    // scrolled.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        state = listState,
        contentPadding = PaddingValues(bottom = SpacingTokens.extraLarge.toDp()),
    ) {
        // Keys combine the position and the group id, for example "group_3 G" for group G at index
        // 3. Two sections that share a group id still get different keys.
        itemsIndexed(
            items = listElements,
            key = { index, item -> "group_$index ${item.groupId}" },
        ) { index, item ->
            Column(
                modifier = Modifier
                    .padding(horizontal = mediumSpacing)
                    .padding(top = largeSpacing),
            ) {
                // Title, Cards, SecondaryList, MyControl and Logout each have a dedicated renderer
                // here. Every other MySpaceTarget variant goes to MySpaceSection with all the
                // screen state and callbacks. MyControlCard receives isLoggedIn as its isConnected
                // flag.
                when (item) {
                    is MySpaceTarget.Title -> HeaderTitle(item.title)
                    is MySpaceTarget.Cards -> CardItems(index, item.items, resolveTarget)
                    is MySpaceTarget.SecondaryList -> SecondaryItems(index, item.items, resolveTarget)
                    is MySpaceTarget.MyControl -> MyControlCard(
                        resolveTarget = resolveTarget,
                        isConnected = isLoggedIn,
                    )
                    is MySpaceTarget.Logout -> MySpaceLogout(resolveTarget)
                    else -> MySpaceSection(
                        item = item,
                        hceState = hceState,
                        alertState = alertState,
                        connectionStatus = connectionStatus,
                        welsaRenState = welsaRenState,
                        naContractState = naContractState,
                        servicesState = servicesState,
                        resolveTarget = resolveTarget,
                        onPassStateChanged = onPassStateChanged,
                        navigateToAltetro = navigateToAltetro,
                        onClickAnnualAltetroCard = onClickAnnualAltetroCard,
                        onClickAlerts = onClickAlerts,
                        onClickRefreshHceToken = onClickRefreshHceToken,
                    )
                }
            }
        }
        // The version entry is always appended after the sections, whether or not developer data
        // is present.
        item(key = "app_version") {
            AppVersion(
                devButtonLabel = devButtonLabel,
                devInfo = devInfo,
                modifier = Modifier.padding(horizontal = mediumSpacing),
            )
        }
        // The developer button key uses the list size as its index, and no section has that index.
        // It therefore cannot collide with a section key.
        if (devButtonLabel != null) {
            item(key = "group_${listElements.size} dev_button") {
                Spacer(modifier = Modifier.height(SpacingTokens.extraLarge.toDp()))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Button(
                        onClick = onDeveloperBadgeClicked,
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary),
                    ) {
                        Text(text = devButtonLabel)
                    }
                }
            }
        }
    }
    // The scope belongs to MySpaceMenu rather than the animated content, so a scroll already
    // started keeps running while the content fades out and leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The animated content holds only an effect and draws nothing. It enters composition, and
    // starts the effect, when connectionStatus (which may be null) is not connected.
    AnimatedVisibility(
        visible = !connectionStatus.isConnected,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Brings the list back to its top whenever the connection status flips.
        LaunchedEffect(!connectionStatus.isConnected) {
            // Scrolling to item 0 brings the first section back into view and resets the
            // status-bar overlay alpha to 0.
            coroutineScope.launch { listState.animateScrollToItem(0) }
        }
    }
}

/**
 * Shows the app name and installed version in small text, plus developer info when both developer
 * values are present.
 */
@Composable
private fun AppVersion(
    devButtonLabel: String?,
    devInfo: String?,
    modifier: Modifier = Modifier,
) {
    // The application context is used so the package lookup does not depend on the hosting
    // activity.
    val applicationContext = LocalContext.current.applicationContext
    val versionName: String? =
        remember {
            // The package lookup is remembered, so it runs once while this composable stays in
            // composition and not on every recomposition.
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        }

    // A null versionName shows "N/A" in the formatted version string instead.
    Column(modifier = modifier) {
        Text(
            text = stringResource(
                app.res3.R.string.appVersion,
                stringResource(app.resources6.R.string.app_name),
                versionName ?: "N/A",
            ),
            color = colorResource(app.resources4.R.color.version_text),
            fontSize = 12.sp,
        )
        // The developer info line appears only when the button label and the info text are both
        // non-null, so a label alone adds nothing here.
        if (devButtonLabel != null && devInfo != null) {
            Text(
                text = devInfo,
                color = colorResource(app.resources4.R.color.version_text),
                fontSize = 12.sp,
            )
        }
    }
}
