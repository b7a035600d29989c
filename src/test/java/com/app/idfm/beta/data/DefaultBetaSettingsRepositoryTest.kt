/*
 * Checks, under Robolectric, that the repository's betaOptions store reads the beta switches from
 * a real SharedPreferences file named beta_test. firstOptions asks the store for a fresh read and
 * returns the first data value, so each call reflects what the preferences hold at that moment.
 */
package com.app.idfm.beta.data

import android.content.Context
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultBetaSettingsRepositoryTest {

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("beta_test", Context.MODE_PRIVATE)

    /**
     * All three dispatchers are Unconfined, so the store's work runs on the calling thread inside
     * runBlocking and no other thread has to be waited for.
     */
    private val repository = DefaultBetaSettingsRepository(
        prefs,
        CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
    )

    /**
     * filterIsInstance drops every response that is not data, such as loading, before first()
     * takes a single value and ends the collection.
     */
    private fun firstOptions(): BetaOptions = runBlocking {
        repository.betaOptions.stream(StoreReadRequest.fresh(Unit))
            .filterIsInstance<StoreReadResponse.Data<BetaOptions>>()
            .first()
            .value
    }

    @Test
    fun freshReadGivesTheStoredOptions() {
        // With every key cleared, both options read as false.
        prefs.edit { clear() }
        assertEquals(BetaOptions(betaFeatures = false, homeLight = false), firstOptions())

        // One option is written through the repository and the other straight into the
        // preferences, so the second read must show both kinds of write.
        repository.updateBetaFeatureOption("pref_beta_features", true)
        prefs.edit { putBoolean("pref_beta_feature_home_light", true) }
        assertEquals(BetaOptions(betaFeatures = true, homeLight = true), firstOptions())
    }
}
