/*
 * Backs the beta switches with SharedPreferences. Reads go through a Store whose fetcher combines
 * two Boolean preference flows into BetaOptions. Writes put a single Boolean under whatever key
 * the caller passes. The Store is built once per instance, so all readers share one fetcher.
 */
package com.app.idfm.beta.data

import android.content.SharedPreferences

import androidx.core.content.edit

import com.calberio.core.util.keyAsFlow
import com.calberio.sdk.result.CoroutinesDispatcherProvider

import kotlin.Unit

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultBetaSettingsRepository(
    private val prefs: SharedPreferences,
    private val dispactchers: CoroutinesDispatcherProvider,
) : BetaSettingsRepository {
    /**
     * combine emits only after both flows have produced a value, then again whenever either one
     * changes; flowOn runs that upstream on the io dispatcher.
     */
    override val betaOptions: Store<Unit, BetaOptions> = StoreBuilder
        .from(
            fetcher = Fetcher.ofFlow { _: Unit ->
                combine(
                    prefs.keyAsFlow("pref_beta_features", false, Boolean::class),
                    prefs.keyAsFlow("pref_beta_feature_home_light", false, Boolean::class),
                    transform = { betaFeatures, homeLight ->
                        BetaOptions(
                            betaFeatures = betaFeatures,
                            homeLight = homeLight,
                        )
                    }
                ).flowOn(dispactchers.io)
            }
        )
        .build()

    /**
     * Any key is accepted, but only the two keys read above change what betaOptions emits.
     */
    override fun updateBetaFeatureOption(prefKey: String, state: Boolean) {
        prefs.edit {
            putBoolean(prefKey, state)
        }
    }
}
