/*
 * Drives BetaSettingToggleUseCase over a DefaultBetaSettingsRepository built on the Robolectric
 * app's default shared preferences. After each group of toggles, the test reads BetaOptions back
 * through the repository's Store. Each toggle receives a row carrying the state it showed, and the
 * test checks which option flips. The rows' text values are filler; only the boolean state and the
 * feature key matter.
 */
package app.beta.settings

import androidx.preference.PreferenceManager
import app.beta.settings2.BetaSettingToggleUseCase
import app.core.result.CoroutinesDispatcherProvider
import app.text.TextValue
import com.app.idfm.beta.ui.FeatureKey
import com.app.idfm.beta.ui.SettingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A switched feature is stored under the preference the options store reads, as the inverse of what the row showed. */
@RunWith(RobolectricTestRunner::class)
class BetaSettingToggleTest {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    /**
     * All three dispatchers are Unconfined, so the repository's work runs on the calling thread
     * and the runBlocking reads see every write already made.
     */
    private val store = DefaultBetaSettingsRepository(prefs, CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined))

    /**
     * Asks the Store for a fresh read and skips responses until the first Data, so a Loading
     * emission is never mistaken for the options.
     */
    private fun options(): BetaOptions = runBlocking {
        store.betaOptions.stream(StoreReadRequest.fresh(Unit))
            .first { it is StoreReadResponse.Data }.requireData()
    }

    @Test
    fun eachSwitchedFeatureReachesItsOwnOptionAndASecondSwitchTurnsItBackOff() {
        val toggle = BetaSettingToggleUseCase(store)
        // On empty preferences every option reads false.
        assertEquals(BetaOptions(betaFeatures = false, myLorviLin = false, homeLight = false), options())

        toggle.toggle(SettingItem.FeatureItem.ParentFeature(TextValue("t"), TextValue("s"), false, FeatureKey.ParentFeatureKey.BETA_FEATURES))
        // The MY_CO2_BALANCE key is stored as the myLorviLin option.
        toggle.toggle(SettingItem.FeatureItem.SubFeature(TextValue("t"), TextValue("s"), false, FeatureKey.SubFeatureKey.MY_CO2_BALANCE, false))
        assertEquals(BetaOptions(betaFeatures = true, myLorviLin = true, homeLight = false), options())

        // This row shows true, so toggling it stores false: myLorviLin goes from true back to
        // false. The HOME_LIGHT row below shows false and becomes true, and betaFeatures is left
        // as it was.
        toggle.toggle(SettingItem.FeatureItem.SubFeature(TextValue("t"), TextValue("s"), true, FeatureKey.SubFeatureKey.MY_CO2_BALANCE, false))
        toggle.toggle(SettingItem.FeatureItem.SubFeature(TextValue("t"), TextValue("s"), false, FeatureKey.SubFeatureKey.HOME_LIGHT, true))
        assertEquals(BetaOptions(betaFeatures = true, myLorviLin = false, homeLight = true), options())
    }
}
