/*
 * Renders one My Space menu row by picking the target at the given index and choosing a composable
 * from its group identifier. Any header title is drawn first, whatever the group. Every child
 * action goes back through resolveTarget, either with the child's own target or with a newly built
 * MySpaceTarget. A group not listed below renders nothing beyond that header.
 */
package com.app.idfm.myspace.menu.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.app.idfm.R
import com.app.idfm.myspace.elements.mynavigo.MyAltetroScreen
import com.app.idfm.myspace.elements.myservices.ui.MyServicesScreen
import com.app.idfm.myspace.elements.userauth.ui.UserAuthentication
import com.app.idfm.myspace.elements.userauth.ui.UserConnected
import com.app.idfm.myspace.elements.userauth.ui.WelcomeHeader
import com.app.idfm.myspace.menu.domain.model.InfoUser
import com.app.idfm.myspace.menu.domain.model.MySpaceIdentifier
import com.app.idfm.myspace.menu.domain.model.MySpaceTarget
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import com.calberio.design.compose.util.spacings

@Composable
fun MySpaceMenuItemContent(
    index: Int,
    items: List<MySpaceTarget>,
    user: InfoUser?,
    resolveTarget: (MySpaceTarget) -> Unit,
    servicesState: ServicesState
) {
    // Index must be within items, or this throws.
    val target = items[index]
    target.headerTitle?.let { headerTitle ->
        HeaderTitle(titleRes = headerTitle)
    }
    // Shared bottom spacing for every branch except the welcome header.
    val modifierSpacing = Modifier.padding(bottom = MaterialTheme.spacings.large)
    // Resolved here because stringResource is composable and cannot be called inside the plain
    // click lambdas below.
    val altetroWebsiteDescription = stringResource(R.string.my_altetro_card_website)
    when (target.groupId) {
        MySpaceIdentifier.WELCOME_HEADER -> {
            WelcomeHeader(false)
        }

        MySpaceIdentifier.AUTHENTICATION -> {
            // A null user selects the sign-in prompt; otherwise the connected user card is shown.
            if (user == null) {
                UserAuthentication(onAction = resolveTarget, modifier = modifierSpacing)
            } else {
                UserConnected(
                    infoUser = user,
                    onAction = resolveTarget,
                    modifier = modifierSpacing
                )
            }
        }

        // Both callbacks send MY_ALTETRO, but only the second sets a url, so the resolver can tell
        // the two apart.
        MySpaceIdentifier.MY_ALTETRO -> MyAltetroScreen(
            modifierSpacing,
            { resolveTarget(MySpaceTarget(groupId = MySpaceIdentifier.MY_ALTETRO)) },
            {
                resolveTarget(
                    MySpaceTarget(groupId = MySpaceIdentifier.MY_ALTETRO, url = altetroWebsiteDescription)
                )
            }
        )

        // Both service groups share one screen, and only MY_SERVICES asks for the full action
        // display.
        MySpaceIdentifier.MY_SERVICES_HIGHLIGHT, MySpaceIdentifier.MY_SERVICES -> MyServicesScreen(
            isUserConnected = user != null,
            isDisplayFullAction = target.groupId == MySpaceIdentifier.MY_SERVICES,
            onAction = { resolveTarget(it) },
            onDetailsAction = { resolveTarget(MySpaceTarget(groupId = MySpaceIdentifier.MY_SERVICES)) },
            modifier = modifierSpacing,
            servicesState = servicesState
        )

        MySpaceIdentifier.SECONDARY_ITEMS -> {
            // A null items list renders nothing for this row.
            target.items?.let { targets ->
                SecondaryItems(index, targets, resolveTarget, modifier = modifierSpacing)
            }
        }

        MySpaceIdentifier.LOGOUT -> MySpaceLogout(resolveTarget, modifier = modifierSpacing)

        // These four groups render their child targets as cards.
        MySpaceIdentifier.MANAGE_MY_ACCOUNT,
        MySpaceIdentifier.MY_TRIPS,
        MySpaceIdentifier.SETTINGS,
        MySpaceIdentifier.HELP -> target.items?.let { targets ->
            CardItems(index, targets, resolveTarget, modifier = modifierSpacing)
        }

        else -> {}
    }
}
