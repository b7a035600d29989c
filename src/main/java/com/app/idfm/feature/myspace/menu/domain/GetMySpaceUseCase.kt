package com.app.idfm.feature.myspace.menu.domain

import android.content.Context
import app.menu.ConfigProvider
import app.menu.FragmentRedirector
import app.menu.MenuTitle
import app.myspace.MySpaceGroupsResponse.MySpaceGroupResponse
import app.myspace.MySpaceGroupsResponse.MySpaceItemResponse
import app.repository.contract.FlagSource
import app.text.TextValue
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceIdentifier
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceTarget
import com.app.idfm.feature.myspace.menu.repository.MySpaceLocalRepository
import com.calberio.model.menu.FeatureRedirector
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuItem
import com.calberio.model.menu.MenuTarget
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.menu.MenuIdentifier as RouteIdentifier
import app.menu.MenuTarget as RouteTarget

/**
 * The my-space menu: the groups of the my_space.json asset, each item resolved to its screen by the
 * app's menu route mapper ([ConfigProvider]). Groups and items that need a signed-in user are left
 * out while no user is signed in; the list is rebuilt each time the sign-in state changes.
 */
class GetMySpaceUseCase(
    private val repository: MySpaceLocalRepository,
    private val listenToUserConnection: FlagSource,
    private val configProvider: ConfigProvider,
) {
    operator fun invoke(context: Context): Flow<List<MySpaceTarget>> {
        val groups = repository.getMySpaceGroups()?.groups.orEmpty()
        return listenToUserConnection()
            .map { userConnected -> groups.mapNotNull { buildGroup(it, userConnected) } }
            .distinctUntilChanged()
    }

    private fun buildGroup(group: MySpaceGroupResponse, userConnected: Boolean): MySpaceTarget? {
        if (group.authRequired && !userConnected) return null
        // An unknown group id drops the whole group.
        val groupId = runCatching { MySpaceIdentifier.valueOf(group.groupId) }.getOrNull() ?: return null
        val items = group.items?.mapNotNull { buildItem(groupId, it, userConnected) }?.toImmutableList()
        return MySpaceTarget(groupId, items, groupId.headerTitle)
    }

    private fun buildItem(
        groupId: MySpaceIdentifier,
        item: MySpaceItemResponse,
        userConnected: Boolean,
    ): MenuItem.Default? {
        if (item.authRequired && !userConnected) return null
        // An item is shown only when the menu knows it and the route mapper gives it a screen (a screen class that
        // is not in the app, which the mapper loads by name, gives none).
        val identifier = item.id.toMenuIdentifier() ?: return null
        val route = runCatching { RouteIdentifier.valueOf(item.id) }.getOrNull()
            ?.let { runCatching { configProvider.resolve(it) }.getOrNull() } ?: return null
        val target = route.toMenuTarget() ?: return null
        return MenuItem.Default(
            id = "${groupId}_${identifier}",
            menuIdentifier = identifier,
            target = target,
        )
    }

    /**
     * The menu model's identifier of an item id: the constant of that name, else its numbered variant (the model
     * names LANGUAGE_ACCESSIBILITY and PERSONAL_INFO as LANGUAGE_ACCESSIBILITY_18 and PERSONAL_INFO_18). The route
     * mapper's ALERTS_NOTIFICATIONS is the model's NOTIFICATIONS_18 (both tracked as myspace_notifications), its
     * PURCHASE_RECEIPTS (the purchase history screen, tracked as account_last_purchases) the model's LAST_PURCHASE_18,
     * its SAV (tracked as myspace_contact_us) the model's CONTACT_18 and its DISCOVER_SERVICE (the services screen,
     * IdfmServicesFragment) the model's LINKED_SERVICES_18.
     */
    private fun String.toMenuIdentifier(): MenuIdentifier? =
        MenuIdentifier.entries.firstOrNull {
            it.name == when (this) { "ALERTS_NOTIFICATIONS" -> "NOTIFICATIONS_18"; "PURCHASE_RECEIPTS" -> "LAST_PURCHASE_18"
                "SAV" -> "CONTACT_18"; "DISCOVER_SERVICE" -> "LINKED_SERVICES_18"; else -> this }
        }
            ?: MenuIdentifier.entries.firstOrNull {
                it.name.substringBeforeLast('_') == this && it.name.substringAfterLast('_').all(Char::isDigit)
            }

    /** The route's title string, icon, screen and analytics value; null when it has no title or opens no screen. */
    private fun RouteTarget.toMenuTarget(): MenuTarget? {
        val titleRes = (trackingTitle as? TextValue.ResTextValue)?.res ?: return null
        val icon = when (val icon = title) {
            is MenuTitle.Resource -> MenuTarget.ImageRes(icon.icon)
            is MenuTitle.Pair -> MenuTarget.ImageRes(icon.icon)
            null -> null
        }
        return MenuTarget(
            action = when (targetActionType) {
                RouteTarget.TargetActionType.NAVIGATE_EXTERNAL -> MenuTarget.Action.NAVIGATE_EXTERNAL
                RouteTarget.TargetActionType.NAVIGATE -> MenuTarget.Action.NAVIGATE
                // RATING (FEEDBACK) and TERMS_OF_USE (CGU) carry no screen, and nothing in the app handles them.
                else -> return null
            },
            title = titleRes,
            imageResId = icon,
            fragmentNavigation = routeInformation?.let { MenuTarget.FragmentNavigation(it.fragmentClass) },
            fragmentRedirector = dynamicRouteProvider?.let(::RouteRedirector),
            tag = valueEvent,
        )
    }

    /** A route picked when the item is tapped, through the app's own [FragmentRedirector]. */
    private class RouteRedirector(private val redirector: FragmentRedirector) : FeatureRedirector() {
        override fun invoke(appContext: Context): FeatureTarget =
            redirector.resolve(appContext).let { FeatureTarget(it.path, it.extras) }
    }
}
