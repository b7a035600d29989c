/*
 * A Robolectric test of the ticketing onboarding view model resolved from Koin. It loads the pages
 * from the application context and reads their titles straight from the state flow without idling.
 * It then saves a shown date through the feature's onboarding arguments. The date is read back
 * from the Koin-provided SharedPreferences.
 */
package onboarding

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.config3.MainApplication
import app.feature.modules.UgapTicketingFeature
import app.resources3.ResourceIds2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ticketing onboarding (OnBoardingViewModel as the ticketing module binds it): its pages come in the order the
 * resources list them, and closing it records the date it was shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OnBoardingJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theOnboardingShowsItsPagesAndRecordsTheDateItWasShown() {
        val onboarding = KoinJavaComponent.getKoin().get<OnBoardingViewModel>()
        onboarding.loadSupportsFromResources(ApplicationProvider.getApplicationContext<Context>())
        assertEquals(
            listOf(ResourceIds2.buyTitle, ResourceIds2.validationTitle, ResourceIds2.rechargeTitle, ResourceIds2.safetyTitle),
            onboarding.supportsStateFlow.value.map { it.title },
        )

        // The date string goes through createOnBoardingArgs and is expected back unchanged, under
        // the key shown_onboarding_ticketing_date.
        onboarding.saveShownDate(UgapTicketingFeature.createOnBoardingArgs("2026-12-16"))
        assertEquals(
            "2026-12-16",
            KoinJavaComponent.getKoin().get<SharedPreferences>().getString("shown_onboarding_ticketing_date", null),
        )
    }
}
