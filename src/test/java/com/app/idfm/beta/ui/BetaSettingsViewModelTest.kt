package com.app.idfm.beta.ui

import android.os.Looper
import androidx.preference.PreferenceManager
import app.config3.MainApplication
import com.app.idfm.beta.ui.FeatureKey.ParentFeatureKey.BETA_FEATURES
import com.app.idfm.beta.ui.FeatureKey.SubFeatureKey.HOME_LIGHT
import com.app.idfm.beta.ui.FeatureKey.SubFeatureKey.MY_CO2_BALANCE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The beta switches of the started app's view model: which rows show, what a switch stores and which dialog it asks for (the CO2 balance row
 * shows only under its remote flag, which this app's remote configuration leaves at its registry default, on). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BetaSettingsViewModelTest {

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun BetaSettingsViewModel.rowsOnce(expected: Map<FeatureKey, Boolean>): List<SettingItem.FeatureItem> {
        val deadline = System.currentTimeMillis() + 10_000
        fun rows() = uiState.value.betaFeatureItems
        while (rows().associate { it.identifier to it.isEnabled } != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, rows().associate { it.identifier to it.isEnabled })
        return rows()
    }

    @Test
    fun subFeaturesShowUnderAnEnabledParentAndTurningTheParentOffSwitchesThemOff() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val viewModel = KoinJavaComponent.getKoin().get<BetaSettingsViewModel>()

        // Off: only the parent row; turning it on offers to join the community.
        var rows = viewModel.rowsOnce(mapOf(BETA_FEATURES to false))
        viewModel.onSettingClicked(rows.single())
        assertTrue(viewModel.featureToggleFlow.value)
        viewModel.resetFeatureToggle()

        // On: its sub features show; switching light home on asks for a restart.
        rows = viewModel.rowsOnce(mapOf(BETA_FEATURES to true, MY_CO2_BALANCE to false, HOME_LIGHT to false))
        viewModel.onSettingClicked(rows.first { it.identifier == HOME_LIGHT })
        assertTrue(viewModel.pendingToggleFlow.value)

        // Turning the parent off switches the enabled sub features off too, and the restart is asked again.
        rows = viewModel.rowsOnce(mapOf(BETA_FEATURES to true, MY_CO2_BALANCE to false, HOME_LIGHT to true))
        viewModel.onSettingClicked(rows.first { it.identifier == BETA_FEATURES })
        assertFalse(viewModel.featureToggleFlow.value)
        assertTrue(viewModel.pendingToggleFlow.value)
        viewModel.rowsOnce(mapOf(BETA_FEATURES to false))
        assertFalse(prefs.getBoolean(HOME_LIGHT.key, true))
    }
}
