/*
 * Exposes three boolean SharedPreferences keys, each defaulting to false, as a Store of
 * BetaOptions, and writes single keys back. The Store's fetcher builds a new combined flow from
 * the three per-key flows and runs it on the IO dispatcher. savePreference writes straight to the
 * preferences without going through the Store.
 */
package app.beta.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.util.keyAsFlow
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultBetaSettingsRepository(
    private val prefs: SharedPreferences,
    private val dispactchers: CoroutinesDispatcherProvider
) : BetaSettingsStore {

    // Combines the three beta preference flows into a single [BetaOptions] flow.
    private class BetaOptionsFlow(
        private val flows: Array<Flow2<Boolean>>,
    ) : Flow2<BetaOptions> {
        /**
         * combineTransform emits only once every key flow has produced a value, then again on each
         * later change. Values arrive in array order, so indexes 0, 1 and 2 must match the arrayOf
         * order in createOptionsFlow.
         */
        override suspend fun collect(collector: FlowCollector<BetaOptions>) {
            collector.emitAll(
                combineTransform(flows.asList()) { values ->
                    emit(
                        BetaOptions(
                            betaFeatures = values[0]!!,
                            myLorviLin = values[1]!!,
                            homeLight = values[2]!!
                        )
                    )
                }
            )
        }
    }

    /**
     * The key is Unit, so there is a single options stream.
     */
    override val betaOptions: Store<Unit, BetaOptions> =
        StoreBuilder.from(Fetcher.ofFlow { _: Unit -> createOptionsFlow() }).build()

    override fun savePreference(prefKey: String, state: Boolean) {
        prefs.edit {
            putBoolean(prefKey, state)
        }
    }

    private fun createOptionsFlow(): Flow2<BetaOptions> {
        val myflow = BetaOptionsFlow(
            arrayOf(
                prefs.keyAsFlow("pref_beta_features", false, Boolean::class),
                prefs.keyAsFlow("pref_beta_feature_my_co2_balance", false, Boolean::class),
                prefs.keyAsFlow("pref_beta_feature_home_light", false, Boolean::class),
            )
        )
        // flowOn moves the upstream preference reads onto the IO dispatcher, while collectors keep
        // their own context.
        return myflow.flowOn(dispactchers.io)
    }
}
