/*
 * Renders one row of the my-space lazy list. invoke takes a list index, reads the MySpaceTarget at
 * that index, and picks the content to draw from its group. All data and callbacks come in through
 * the constructor, and nothing is stored or changed here, so a row shows only the state it was
 * built with. An optional group header is drawn first, then the group's own content, and most
 * branches share the horizontal and bottom padding.
 */
package components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.welcome.header.UserAuthentication
import app.welcome.header.UserConnected
import app.welcome.header.WelcomeHeader
import model.ConnectionState
import model.DefaultMenuItem
import model.MySpaceGroup
import model.MySpaceNavigoState
import app.model2.MySpaceTarget
import app.model2.TargetAction
import model.isConnected
import app.myservices.ui.MyServicesList
import app.myspace.altetro.AlertState
import app.myspace.altetro.MySpaceAltetroContent
import app.passes.state.PassState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.myspace2.ServicesState

/**
 * Content of one entry of the my-space menu list.
 */
class MenuItemContent(
    private val items: List<MySpaceTarget>,
    private val connectionState: ConnectionState,
    private val onNavigate: (TargetAction) -> Unit,
    private val horizontalPadding: Dp,
    private val bottomPadding: Dp,
    private val altetroState: MySpaceNavigoState,
    private val alertState: AlertState,
    private val passState: PassState,
    private val secondaryPassState: PassState,
    private val altetroVisible: Boolean,
    private val onAltetroSelect: (DefaultMenuItem) -> Unit,
    private val onAltetroAction: () -> Unit,
    private val onAltetroRetry: () -> Unit,
    private val onAltetroItem: (DefaultMenuItem) -> Unit,
    private val onAltetroLogout: () -> Unit,
    private val servicesState: ServicesState
) {

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the index must come from the
        // same list that sized the lazy list.
        val menuItem = items[index]

        // A header appears only when groupId is non-null, and it is drawn above whatever the group
        // branch below renders.
        menuItem.groupId?.let {
            MySpaceGroupHeader(
                it.toInt(),
                Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = resolveSpacing(SpacingTokens.spacingSm))
            )
        }

        // Branches on the target's group; the item-based branches below draw nothing when items is
        // null, while the other branches ignore items.
        when (menuItem.group) {
            MySpaceGroup.WELCOME_HEADER -> {
                WelcomeHeader(false)
            }

            MySpaceGroup.AUTHENTICATION -> {
                // Only a Connected state shows a user name, taken from its value; any other
                // connection state falls back to the sign-in prompt, which receives only
                // onNavigate.
                when (connectionState) {
                    is ConnectionState.Connected -> UserConnected(
                        userName = connectionState.value,
                        onNavigate = onNavigate,
                        horizontalPadding = horizontalPadding
                    )

                    else -> UserAuthentication(
                        onNavigate = onNavigate
                    )
                }
            }

            MySpaceGroup.MY_CONTROL -> {
                // Unlike the other cards, this one gets top spacing as well as bottom padding, and
                // connectionState reaches it only as the boolean from isConnected.
                MySpaceControlCard(
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .padding(top = resolveSpacing(SpacingTokens.spacingSm), bottom = bottomPadding),
                    onNavigate = onNavigate,
                    connected = connectionState.isConnected()
                )
            }

            MySpaceGroup.MY_ALTETRO -> {
                // Altetro visibility and all of its callbacks are passed through unchanged; this
                // class keeps no Altetro state.
                MySpaceAltetroContent(
                    state = altetroState,
                    alertState = alertState,
                    passState = passState,
                    secondaryPassState = secondaryPassState,
                    connected = connectionState.isConnected(),
                    visible = altetroVisible,
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .padding(bottom = bottomPadding),
                    onAltetroSelect = onAltetroSelect,
                    onAltetroAction = onAltetroAction,
                    onAltetroRetry = onAltetroRetry,
                    onAltetroItem = onAltetroItem,
                    onLogout = onAltetroLogout
                )
            }

            MySpaceGroup.MY_SERVICES -> {
                // This spacing applies only to the services list; its horizontal padding is passed
                // to MyServicesList as a value instead of being set on the modifier.
                val modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.spacingSm))
                // The click adapter is remembered with onNavigate as its key, so the list gets the
                // same ItemClickWrapper across recompositions and a new one only when onNavigate
                // changes.
                MyServicesList(
                    state = servicesState,
                    horizontalPadding = horizontalPadding,
                    modifier = modifier,
                    onAction = remember(onNavigate) { ItemClickWrapper(onNavigate) }
                )
                // Card items of the same target are drawn below the services list; when items is
                // null, only the list appears.
                menuItem.items?.let {
                    MySpaceCardItems(
                        index,
                        it,
                        onNavigate,
                        Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(bottom = bottomPadding)
                    )
                }
            }

            // These five groups share one layout: their items as cards with horizontal and bottom
            // padding, and nothing when items is null.
            MySpaceGroup.MANAGE_MY_ACCOUNT,
            MySpaceGroup.MY_TICKET_AND_RECEIPT,
            MySpaceGroup.MY_TRIPS,
            MySpaceGroup.SETTINGS,
            MySpaceGroup.HELP -> {
                menuItem.items?.let {
                    MySpaceCardItems(
                        index,
                        it,
                        onNavigate,
                        Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(bottom = bottomPadding)
                    )
                }
            }

            MySpaceGroup.SECONDARY_ITEMS -> {
                menuItem.items?.let {
                    // The bottom gap adds bottomPadding on top of the vertical spacing, so the
                    // space below equals spacingMd plus bottomPadding, while the space above is
                    // spacingMd alone.
                    MySpaceSecondaryItems(
                        index,
                        it,
                        onNavigate,
                        Modifier
                            .padding(
                                horizontal = horizontalPadding,
                                vertical = resolveSpacing(SpacingTokens.spacingMd)
                            )
                            .padding(bottom = bottomPadding)
                    )
                }
            }

            MySpaceGroup.LOGOUT -> {
                // The logout entry ignores items and is drawn because of its group alone.
                MySpaceLogout(
                    onNavigate,
                    Modifier
                        .padding(horizontal = horizontalPadding)
                        .padding(bottom = bottomPadding)
                )
            }
        }
    }
}
