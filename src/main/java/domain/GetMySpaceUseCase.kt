/*
 * Builds the grouped menu entries of the personal space screen and re-emits them whenever login
 * state, the beta preference or feature flags change. invoke loads the configuration once and
 * combines five boolean flows. On each emission, buildGroupItems filters every configured group by
 * login state and group id, and buildItem filters each item by login, beta, identifier-specific
 * flags, a local boolean resource and a remote flag. distinctUntilChanged suppresses emissions
 * whose built list equals the previous one.
 */
package domain

import android.content.Context
import android.content.SharedPreferences
import com.calberio.core.util.observeTypedKey
import app.repository.contract.FlagSource
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import menu.MenuIdentifier
import menu.OverrideType
import model.DefaultMenuItem
import model.MySpaceGroup
import app.model2.MySpaceTarget
import navigation.ConfigProvider
import navigation.resolveTarget
import app.config.ResourceConfigLoader
import app.res3.MiscIds
import app.myspace.MySpaceGroupsResponse.MySpaceGroupResponse
import app.myspace.MySpaceGroupsResponse.MySpaceItemResponse
import util.getResourceId
import app.util.isFeatureEnabled
import util.isNotNullOrBlank

class GetMySpaceUseCase(
    sharedPrefs: SharedPreferences,
    private val repository: ResourceConfigLoader,
    private val listenToUserConnection: FlagSource,
    private val itemHandler: ConfigProvider,
    val featureFlagSource: FeatureFlagService
) {
    /**
     * Both preference flows are created once per instance with false passed as the default, so
     * each invoke call shares them.
     */
    private val betaFeaturesFlow = observeTypedKey(sharedPrefs, "pref_beta_features", false)
    private val myLorviLinFlow = observeTypedKey(sharedPrefs, "pref_beta_feature_my_co2_balance", false)
    /**
     * withContext only covers building the flows and loading the config; the returned Flow is
     * collected in the collector's own context.
     */
    suspend operator fun invoke(context: Context): Flow<List<MySpaceTarget>> =
        withContext(Dispatchers.IO) {
            val aiAskAgentFlag = featureFlagSource.flagObservable.observe(
                FeatureFlagRegistry.aiAskAgentFlag
            )
            // The local resource switch gates the remote flag; when it is off, flowOf(false) still
            // gives combine a value, so ticket management stays hidden and Support stays visible.
            val isManageMyTicketsFeatureEnable = if (context.isFeatureEnabled(MiscIds.manageMyTicketsEnabled)) {
                featureFlagSource.flagObservable.observe(FeatureFlagRegistry.manageMyTicketsFlag)
            } else {
                flowOf(false)
            }
            // The CO2 entry needs both the preference and the remote flag, e.g. preference true
            // and flag false gives false.
            val myLorviLinFlag = myLorviLinFlow.combine(
                featureFlagSource.flagObservable.observe(
                    FeatureFlagRegistry.lorviLinSdkFlag
                )
            ) { myCo2Flag, lorviLinSdkFlag ->
                myCo2Flag && lorviLinSdkFlag
            }
            // Loaded once per invoke call, so later emissions reuse this snapshot; a null config
            // or null groups yields an empty list.
            val myspace = repository.loadConfig()
            // combine emits only after all five sources have emitted at least once, then again
            // whenever any of them emits.
            combine(
                listenToUserConnection.invoke(),
                betaFeaturesFlow,
                aiAskAgentFlag,
                isManageMyTicketsFeatureEnable,
                myLorviLinFlag,
            ) { userConnected, isBetaFeature, isAgentAIAgent, isManageMyTickets, isMyLorviLin ->
                myspace?.groups?.mapNotNull {
                    // Groups for which buildGroupItems returns null are dropped from the list.
                    buildGroupItems(
                        context, it, userConnected, isBetaFeature, isAgentAIAgent, isManageMyTickets, isMyLorviLin,
                    )
                } ?: emptyList()
            }.distinctUntilChanged()
        }
    /**
     * A web URL takes priority over an app URL when both are set; the chosen value is looked up
     * with getResourceId and turned into a string.
     */
    private fun getItemTitle(context: Context, item: MySpaceItemResponse): OverrideType? {
        return if (item.webUrl.isNotNullOrBlank()) {
            OverrideType.Web(context.getString(context.getResourceId(item.webUrl!!)!!))
        } else if (item.appUrl.isNotNullOrBlank()) {
            OverrideType.App(context.getString(context.getResourceId(item.appUrl!!)!!))
        } else {
            null
        }
    }
    private fun buildGroupItems(
        context: Context, group: MySpaceGroupResponse, isUserLoggedIn: Boolean,
        isBetaEnabled: Boolean, isAskAIAgentFeatureEnabled: Boolean,
        isManageMyTicketsEnabled: Boolean, isMyLorviLinEnabled: Boolean
    ): MySpaceTarget? {
        // A group that needs login is hidden as a whole while logged out, whatever its items
        // allow.
        if (group.authRequired && !isUserLoggedIn) {
            return null
        }

        // An id with no matching MySpaceGroup constant makes valueOf throw, and the group is
        // skipped instead of failing the flow.
        val groupId = try {
            MySpaceGroup.valueOf(group.groupId)
        } catch (e: Exception) {
            return null
        }

        // Null items stay null in the target; if every item is filtered out, the group is still
        // emitted with an empty list.
        val items = group.items?.mapNotNull { item ->
            buildItem(
                context, groupId, item, isUserLoggedIn, isBetaEnabled,
                isAskAIAgentFeatureEnabled, isManageMyTicketsEnabled, isMyLorviLinEnabled
            )
        }?.toImmutableList()

        return MySpaceTarget(groupId, items, groupId.headerTitle)
    }

    private fun buildItem(
        context: Context,
        groupId: MySpaceGroup,
        item: MySpaceItemResponse,
        isUserLoggedIn: Boolean,
        isBetaEnabled: Boolean,
        isAskAIAgentFeatureEnabled: Boolean,
        isManageMyTicketsEnabled: Boolean,
        isMyLorviLinEnabled: Boolean
    ): DefaultMenuItem? {
        // Each check below returns null to drop the item, so an item shows only if it passes every
        // one.
        if (item.authRequired && !isUserLoggedIn) {
            return null
        }

        if (item.betaEnabledRequired && !isBetaEnabled) {
            return null
        }

        val menuIdentifier = try {
            MenuIdentifier.valueOf(item.id)
        } catch (e: Exception) {
            return null
        }

        // SUPPORT and MANAGE_MY_TICKETS are exclusive: with tickets enabled only Manage My Tickets
        // shows; with it disabled only Support does.
        when (menuIdentifier) {
            MenuIdentifier.ASK_AI_AGENT -> {
                if (!isAskAIAgentFeatureEnabled) {
                    return null
                }
            }

            // Support is hidden when ticket management takes its place.
            MenuIdentifier.SUPPORT -> {
                if (isManageMyTicketsEnabled) {
                    return null
                }
            }

            MenuIdentifier.MANAGE_MY_TICKETS -> {
                if (!isManageMyTicketsEnabled) {
                    return null
                }
            }

            MenuIdentifier.MY_CO2_BALANCE -> {
                if (!isMyLorviLinEnabled) {
                    return null
                }
            }
            else -> {}
        }

        // The flag names a boolean resource; any exception while resolving or reading it counts as
        // disabled.
        item.featureFlag?.let { featureFlag ->
            val isEnabled = runCatching {
                context.isFeatureEnabled(
                    context.getResourceId(featureFlag, "bool")!!
                )
            }.getOrDefault(false)
            if (!isEnabled) {
                return null
            }
        }
        // This remote flag is read once per emission rather than observed, so a change to it alone
        // triggers no new list until another input emits.
        item.firebaseFeatureFlag?.let { flagKey ->
            val isEnabled = runCatching {
                featureFlagSource.flagReader.isEnabled(
                    flagKey
                )
            }.getOrDefault(false)
            if (!isEnabled) {
                return null
            }
        }

        // The id wraps the group in literal braces, e.g. group G with ASK_AI_AGENT gives
        // "{G}_ASK_AI_AGENT".
        return DefaultMenuItem(
            id = "{${groupId}}_${menuIdentifier}",
            menuIdentifier = menuIdentifier,
            base = resolveTarget(menuIdentifier, itemHandler, getItemTitle(context, item)),
        )
    }

}
