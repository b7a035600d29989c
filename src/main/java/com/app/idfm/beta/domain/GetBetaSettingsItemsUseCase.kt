/*
 * Turns the stored beta switches into the ordered list of rows for the beta settings screen.
 * invoke streams BetaOptions from the repository's Store and maps each value through
 * getBetaSettingsItems. That list always starts with the parent switch and the home-light
 * sub-switch, then appends a more-info link and a join-community call to action, each only when
 * its URL resolves for the current environment. The Context is passed down so resource strings and
 * environment lookups use it.
 */
package com.app.idfm.beta.domain

import android.content.Context

import com.app.idfm.R
import com.app.idfm.beta.data.BetaOptions
import com.app.idfm.beta.data.BetaSettingsRepository
import com.app.idfm.beta.ui.BetaSettingsItem
import com.app.idfm.beta.ui.LabIdentifier
import com.calberio.core.util.resolveEnvironment
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.events.SolrarenEvents

import kotlin.Unit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import app.util.emitOnlyData
import org.mobilenativefoundation.store.store5.StoreReadRequest

class GetBetaSettingsItemsUseCase(
    private val repository: BetaSettingsRepository,
) {
    /**
     * StoreReadRequest.fresh asks the fetcher instead of serving a cached value. Every BetaOptions
     * that reaches map rebuilds the whole list.
     */
    operator fun invoke(context: Context): Flow<List<BetaSettingsItem>> {
        return repository.betaOptions
            .stream(StoreReadRequest.fresh(Unit))
            .emitOnlyData()
            .map { getBetaSettingsItems(context, it) }
    }

    /**
     * The result holds two to four items in fixed order: parent, sub-feature, then each link that
     * resolved; e.g. with no URL for the environment, the list is just the two switches.
     */
    private fun getBetaSettingsItems(
        context: Context,
        betaOptions: BetaOptions,
    ) = buildList<BetaSettingsItem> {
        // The parent row's enabled mirrors betaFeatures, and its identifier is what
        // UpdateBetaOptionUseCase uses to pick the key it flips.
        add(
            BetaSettingsItem.BetaFeature.Parent(
                title = StringResource(resId = R.string.beta_settings_item_option_title),
                description = StringResource(resId = R.string.beta_settings_item_option_description),
                identifier = LabIdentifier.BetaIdentifier.BETA_FEATURES,
                enabled = betaOptions.betaFeatures
            )
        )
        // needRestart is always true here, as in the settings2 use case.
        add(
            BetaSettingsItem.BetaFeature.SubFeature(
                title = StringResource(resId = R.string.beta_settings_item_home_light_title),
                description = StringResource(resId = R.string.beta_settings_item_home_light_description),
                identifier = LabIdentifier.SubFeatureIdentifier.HOME_LIGHT,
                enabled = betaOptions.homeLight,
                needRestart = true
            )
        )

        // A null URL leaves this row out of the list; the tag carries the SolrarenEvents value for
        // this link.
        retrieveMoreInfoUrl(context)?.let { url ->
            add(
                BetaSettingsItem.Url.Simple(
                    btnRes = StringResource(resId = R.string.beta_settings_item_lab_text_url),
                    url = url,
                    tag = SolrarenEvents.BETA_SETTINGS_MORE_COMMUNITY.value
                )
            )
        }

        // Same rule as above; the Cta reuses the join-community title string as both its title and
        // its button label.
        retrieveJoinCommunityUrl(context)?.let { url ->
            add(
                BetaSettingsItem.Url.Cta(
                    title = StringResource(resId = R.string.beta_settings_item_join_community_title),
                    description = StringResource(resId = R.string.beta_settings_item_join_community_description),
                    url = url,
                    btnRes = StringResource(resId = R.string.beta_settings_item_join_community_title),
                    tag = SolrarenEvents.BETA_SETTINGS_JOIN_COMMUNITY.value
                )
            )
        }
    }

    /**
     * Every non-prod environment and both aliases resolve to the same dev string, and only prod
     * gets its own; a null return drops the row in getBetaSettingsItems.
     */
    private fun retrieveMoreInfoUrl(context: Context): String? {
        return with(context.resources) {
            resolveEnvironment(
                context = context,
                preprodVn = getString(R.string.beta_more_info_url_dev),
                climaReco = getString(R.string.beta_more_info_url_dev),
                preprodGlobal = getString(R.string.beta_more_info_url_dev),
                prod = getString(R.string.beta_more_info_url_prod),
                aliases = hashMapOf(
                    "recette" to getString(R.string.beta_more_info_url_dev),
                    "preprod vn" to getString(R.string.beta_more_info_url_dev)
                )
            )
        }
    }

    /**
     * Mirrors retrieveMoreInfoUrl with the join-community strings; all dev variants share one
     * string, so changing it affects recette and the preprod entries alike.
     */
    private fun retrieveJoinCommunityUrl(context: Context): String? {
        return with(context.resources) {
            resolveEnvironment(
                context = context,
                preprodVn = getString(R.string.beta_join_community_url_dev),
                climaReco = getString(R.string.beta_join_community_url_dev),
                preprodGlobal = getString(R.string.beta_join_community_url_dev),
                prod = getString(R.string.beta_join_community_url_prod),
                aliases = hashMapOf(
                    "recette" to getString(R.string.beta_join_community_url_dev),
                    "preprod vn" to getString(R.string.beta_join_community_url_dev)
                )
            )
        }
    }
}
