/*
 * Checks `GetShouldDisplayCableBadgeUseCase`. Its first emitted value must be true only while the
 * remote flag is on and the "pref_cable_has_seen_badge" preference is not set. The fake `Flags`
 * service serves the flag from a given state flow. It fails the test if asked for any other flag,
 * or if the flag reader is touched at all. Preferences live in a test-only file that each test
 * clears first.
 */
package app.usecases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.featureflag.BooleanFeatureFlag
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The schedules tab shows the cable badge while the remote flag is on and the user has not seen it;
 * the tab stores "pref_cable_has_seen_badge" once seen.
 */
@RunWith(RobolectricTestRunner::class)
class GetShouldDisplayCableBadgeUseCaseTest {

    /**
     * A private file used only here, cleared at the start of each test so earlier values don't
     * leak in.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("cable_badge_test", Context.MODE_PRIVATE)

    private class Flags(val cable: MutableStateFlow<Boolean>) : FeatureFlagService {
        // Throws if the use case reads flags this way, since the badge should only observe them.
        override val flagReader: FeatureFlagService.FeatureFlagReader
            get() = error("not read by the badge")
        override val flagObservable = object : FeatureFlagService.FlagObservable {
            override fun observe(flag: BooleanFeatureFlag): Flow<Boolean> {
                // Fails if any flag other than the tram tab badge flag is observed.
                assertEquals(FeatureFlagRegistry.scheduleTramTabBadgeFlag, flag)
                return cable
            }
        }
    }

    @Test
    fun badgeShowsWhileFlagOnAndUnseen_thenHidesOnceSeen() = runBlocking {
        // `commit` writes synchronously, so the use case sees the cleared file.
        prefs.edit().clear().commit()
        val useCase = GetShouldDisplayCableBadgeUseCase(prefs, Flags(MutableStateFlow(true)))

        // Flag on and nothing stored yet, so the first value is true.
        assertEquals(true, useCase.shouldDisplayBadge().first())

        prefs.edit().putBoolean("pref_cable_has_seen_badge", true).commit()
        // A fresh `shouldDisplayBadge` call reads the stored "seen" value and gives false.
        assertEquals(false, useCase.shouldDisplayBadge().first())
    }

    @Test
    fun badgeHiddenWhenFlagOff() = runBlocking {
        prefs.edit().clear().commit()
        val useCase = GetShouldDisplayCableBadgeUseCase(prefs, Flags(MutableStateFlow(false)))

        // Flag off gives false even though the badge was never seen.
        assertEquals(false, useCase.shouldDisplayBadge().first())
    }
}
