package app.beta.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.util.observeTypedKey
import flow.Flow2
import flow.FlowCollector
import flow.FlowUtils
import store.FlowBuilder
import store.FlowFactory
import store.Store
import ui.flow.FlowCombiner

class DefaultBetaSettingsRepository(
    private val prefs: SharedPreferences,
    private val dispactchers: CoroutinesDispatcherProvider
) : BetaSettingsStore {

    // Combines the three beta preference flows into a single [BetaOptions] flow.
    private class BetaOptionsFlow(
        private val flows: Array<Flow2<Boolean>>,
    ) : Flow2<BetaOptions> {
        override suspend fun collect(collector: FlowCollector<BetaOptions>) {
            // Values arrive by index, so 0, 1 and 2 must follow the key order in
            // createOptionsFlow. The !! assumes every slot holds a value when transform runs.
            FlowCombiner.combine(
                collector,
                flows,
                arrayFactory = { arrayOfNulls<Boolean>(flows.size) },
                transform = { values ->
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

    override val betaOptions: Store<Unit, BetaOptions> =
        FlowBuilder.from(FlowFactory.ofFlow { _: Unit -> createOptionsFlow() }).build()

    override fun savePreference(prefKey: String, state: Boolean) {
        // The KTX edit block applies rather than commits by default, so the disk write does not
        // block the caller.
        prefs.edit {
            putBoolean(prefKey, state)
        }
    }

    private fun createOptionsFlow(): Flow2<BetaOptions> {
        val myflow = BetaOptionsFlow(
            arrayOf(
                prefs.observeTypedKey("pref_beta_features", false, Boolean::class),
                prefs.observeTypedKey("pref_beta_feature_my_co2_balance", false, Boolean::class),
                prefs.observeTypedKey("pref_beta_feature_home_light", false, Boolean::class),
            )
        )
        // Moves preference observation onto the io dispatcher, away from the collector's
        // dispatcher.
        return FlowUtils.flowOn(myflow, dispactchers.io)
    }
}
