/*
 * Renders one row of the My Space lazy list, choosing the section to draw from the row's group
 * identifier. The caller builds an instance with the row list, the signed-in user (null when
 * signed out), the services state and a single resolver callback, then invokes it per index from a
 * lazy list item block. Each click callback passed down to a section forwards a Target into that
 * one resolver, so navigation decisions stay outside this class.
 */
package com.app.idfm.feature.myspace.menu.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.app.idfm.feature.myspace.R
import com.app.idfm.feature.myspace.elements.mynavigo.MyAltetroScreen
import com.app.idfm.feature.myspace.elements.myservices.ui.MyServicesScreen
import com.app.idfm.feature.myspace.elements.userauth.ui.UserAuthentication
import com.app.idfm.feature.myspace.elements.userauth.ui.UserConnected
import com.app.idfm.feature.myspace.elements.userauth.ui.WelcomeHeader
import com.app.idfm.feature.myspace.menu.domain.model.InfoUser
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceIdentifier
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceTarget
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import com.calberio.design.compose.util.spacings

internal class MySpaceItemContent(
    private val items: List<MySpaceTarget>,
    private val user: InfoUser?,
    private val resolveTarget: (Target<MySpaceIdentifier>) -> Unit,
    private val servicesState: ServicesState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Precondition: index must be within items, otherwise this lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]

        // The optional title is drawn above the row's section, and it still shows for identifiers
        // that fall into the empty else branch.
        item.headerTitle?.let { headerTitle -> HeaderTitle(headerTitle) }

        // The modifier and label are built once, before the when, so every branch gets the same
        // bottom spacing. The label is read here because stringResource needs a composable
        // context, which the click lambdas below do not have.
        val modifier = Modifier.padding(bottom = MaterialTheme.spacings.large)
        val websiteLabel = stringResource(R.string.my_altetro_card_website)

        when (item.groupId) {
            MySpaceIdentifier.WELCOME_HEADER -> {
                WelcomeHeader(showFlag = false)
            }

            MySpaceIdentifier.AUTHENTICATION -> {
                // A null user shows the sign-in entry; any non-null user shows the connected card
                // instead.
                if (user == null) {
                    UserAuthentication(
                        modifier = modifier,
                        onAuthenticationClicked = resolveTarget,
                    )
                } else {
                    UserConnected(
                        user = user,
                        onEmailConnectedEmailClick = resolveTarget,
                        modifier = modifier,
                    )
                }
            }

            MySpaceIdentifier.MY_ALTETRO -> {
                MyAltetroScreen(
                    modifier = modifier,
                    onButtonClick = { resolveTarget(Target.Navigation(MySpaceIdentifier.MY_ALTETRO)) },
                    onWebsiteButtonClick = { resolveTarget(Target.Url(websiteLabel)) },
                )
            }

            // Both identifiers share one screen. Only MY_SERVICES shows the header, and the
            // context flag follows whether a user is signed in.
            MySpaceIdentifier.MY_SERVICES_HIGHLIGHT,
            MySpaceIdentifier.MY_SERVICES,
            -> {
                MyServicesScreen(
                    withContext = user != null,
                    withHeader = item.groupId == MySpaceIdentifier.MY_SERVICES,
                    currentState = servicesState,
                    modifier = modifier,
                    onServiceReimbursement = { target -> resolveTarget(target) },
                    onRetryAction = { resolveTarget(Target.Navigation(MySpaceIdentifier.MY_SERVICES)) },
                )
            }

            MySpaceIdentifier.SECONDARY_ITEMS -> {
                // When items is null, the row renders nothing beyond its header title.
                item.items?.let {
                    SecondaryItems(
                        index = index,
                        items = it,
                        onSecondaryItemClicked = resolveTarget,
                        modifier = modifier,
                    )
                }
            }

            MySpaceIdentifier.LOGOUT -> {
                MySpaceLogout(
                    onLogoutClicked = resolveTarget,
                    modifier = modifier,
                )
            }

            // These four groups share the card list layout, and they also render nothing when
            // items is null.
            MySpaceIdentifier.MANAGE_MY_ACCOUNT,
            MySpaceIdentifier.MY_TRIPS,
            MySpaceIdentifier.SETTINGS,
            MySpaceIdentifier.HELP,
            -> {
                item.items?.let {
                    CardItems(
                        index = index,
                        items = it,
                        onItemClicked = resolveTarget,
                        modifier = modifier,
                    )
                }
            }

            else -> {}
        }
    }
}
