/*
 * Builds the beta settings screen rows from the stored beta options and rebuilds them as the
 * options change. observeItems reads the settings store with a fresh request and passes each
 * emitted BetaOptions to createItems. createItems combines the stored toggles, a feature flag
 * check and environment-dependent community links into one ordered list. The context given to
 * observeItems is reused on every rebuild to read the row strings and resolve the links.
 */
package app.beta.settings2

import android.content.Context
import app.aroundme.options.keepOnlyData
import app.beta.R
import app.beta.settings.BetaOptions
import app.beta.settings.BetaSettingsStore
import app.lorvilin.ui.MyLorviLinFragment
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.redirect.RedirectDialogData
import app.text.TextValue
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.EventNames
import com.app.idfm.beta.ui.FeatureKey
import com.app.idfm.beta.ui.SettingItem
import com.calberio.core.util.resolveEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.StoreReadRequest

class BetaSettingsItemsUseCase(
    private val repository: BetaSettingsStore,
    private val featureFlagSource: FeatureFlagService
) {
    /**
     * keepOnlyData narrows the store stream to BetaOptions values, and each one rebuilds the whole
     * list rather than patching rows, so a collector receives a complete, ordered list on every
     * emission.
     */
    fun observeItems(context: Context): Flow<List<SettingItem>> {
        return repository.betaOptions.stream(StoreReadRequest.fresh(Unit)).keepOnlyData().map { options -> createItems(context, options) }
    }

    private fun createItems(context: Context, options: BetaOptions): List<SettingItem> {
        val betaFeatureRow = SettingItem.FeatureItem.ParentFeature(
            title = TextValue(R.string.beta_settings_beta_features_title),
            summary = TextValue(R.string.beta_settings_beta_features_summary),
            isEnabled = options.betaFeatures,
            identifier = FeatureKey.ParentFeatureKey.BETA_FEATURES
        )

        // The trailing boolean is passed positionally as true here; the flag-gated sub feature row
        // below passes false and adds a redirect instead.
        val homeLightRow = SettingItem.FeatureItem.SubFeature(
            title = TextValue(R.string.beta_settings_homelight_title),
            summary = TextValue(R.string.beta_settings_homelight_summary),
            isEnabled = options.homeLight,
            identifier = FeatureKey.SubFeatureKey.HOME_LIGHT,
            true
        )

        // The link row is left out whenever resolveEnvironment gives null for the current
        // environment; the join-community row below follows the same rule.
        val moreCommunityLinkRow = getMoreCommunityValue(context)?.let {
            SettingItem.LinkItem.SimpleLink(
                link = it,
                title = TextValue(R.string.beta_settings_more_community_title),
                logEvent = ContactUsAltetroRefillEvent.BETA_SETTINGS_MORE_COMMUNITY.value
            )
        }

        val joinCommunityLinkRow = getJoinCommunityValue(context)?.let {
            SettingItem.LinkItem.CtaLink(
                link = it,
                title = TextValue(R.string.beta_settings_join_community_title),
                summary = TextValue(R.string.beta_settings_join_community_summary),
                ctaText = TextValue(R.string.beta_settings_join_community_title),
                logEvent = ContactUsAltetroRefillEvent.BETA_SETTINGS_JOIN_COMMUNITY.value
            )
        }

        // Row order is fixed: beta features, then the flag-gated row, then home light, then the
        // two links. For example, with the flag off and both links resolved the list has four
        // rows, and with the flag off and neither link resolved it has two.
        return buildList {
            add(betaFeatureRow)
            // The flag is read once per rebuild and is not observed, so a flag change only shows
            // up when the options stream emits again.
            if (featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.ifpenSdkFlag)) {
                // A new MyLorviLinFragment instance is built on every rebuild while the flag is
                // on. The two EventNames strings are passed as tag and tagDismiss.
                val myLorviLinRedirectData = RedirectDialogData(
                    redirectTitle = TextValue(R.string.beta_settings_redirect_title),
                    redirectMessage = TextValue(R.string.beta_settings_redirect_description),
                    redirectButton = TextValue(R.string.beta_settings_redirect_cta),
                    redirectFragment = MyLorviLinFragment(),
                    tag = EventNames.BETA_SETTINGS_MY_CO2_BALANCE_REDIRECT.string,
                    tagDismiss = EventNames.BETA_SETTINGS_MY_CO2_BALANCE_REDIRECT_CANCEL.string
                )
                val myLorviLinRow = SettingItem.FeatureItem.SubFeature(
                    title = TextValue(R.string.beta_settings_my_co2_balance_title),
                    summary = TextValue(R.string.beta_settings_my_co2_balance_summary),
                    isEnabled = options.myLorviLin,
                    identifier = FeatureKey.SubFeatureKey.MY_CO2_BALANCE,
                    false,
                    redirectFeature = myLorviLinRedirectData
                )
                add(myLorviLinRow)
            }
            add(homeLightRow)
            moreCommunityLinkRow?.let { add(it) }
            joinCommunityLinkRow?.let { add(it) }
        }
    }

    /**
     * Chooses the join-community link by environment: preprodVn, climaReco, preprodGlobal and the
     * "recette" and "preprod vn" aliases all get the test resource, and only prod gets the other
     * one. All five strings are read before resolveEnvironment makes its choice.
     */
    private fun getJoinCommunityValue(context: Context): String? {
        return with(context.resources) {
            resolveEnvironment(
                context = context,
                preprodVn = getString(R.string.beta_community2_test),
                climaReco = getString(R.string.beta_community2_test),
                preprodGlobal = getString(R.string.beta_community2_test),
                prod = getString(R.string.beta_community2),
                aliases = hashMapOf(
                    "recette" to getString(R.string.beta_community2_test),
                    "preprod vn" to getString(R.string.beta_community2_test)
                )
            )
        }
    }

    /**
     * Uses the same environment mapping as getJoinCommunityValue, with the more-community
     * resources.
     */
    private fun getMoreCommunityValue(context: Context): String? {
        return with(context.resources) {
            resolveEnvironment(
                context = context,
                preprodVn = getString(R.string.beta_more_community_test),
                climaReco = getString(R.string.beta_more_community_test),
                preprodGlobal = getString(R.string.beta_more_community_test),
                prod = getString(R.string.beta_more_community),
                aliases = hashMapOf(
                    "recette" to getString(R.string.beta_more_community_test),
                    "preprod vn" to getString(R.string.beta_more_community_test)
                )
            )
        }
    }
}
