package com.`is`.android.billetique.nfc.user.profile

import app.config3.MainApplication
import app.token.CachedUser
import app.token.TokenDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The ticketing profile's sections (StifUserProfileViewModel as the ticketing module binds it): a section tapped while
 * signed out asks for the login, and opens once the user is signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StifUserProfileJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T> waitFor(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun aSectionTappedSignedOutAsksTheLoginThenOpensOnceSignedIn() {
        val profile = KoinJavaComponent.getKoin().get<StifUserProfileViewModel>()
        val purchases = profile.profileActions.first { it.category == SavProfileSectionCategory.PURCHASE }

        profile.onItemSelected(purchases)
        assertTrue(waitFor { profile.getShowLogin().value } != null)
        assertNull(profile.getItemSelected().value)

        runBlocking {
            KoinJavaComponent.getKoin().get<TokenDataSource>()
                .storeUserToken(CachedUser("token-ada", "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
        waitFor { profile.isUserConnected().takeIf { it } }
        profile.onUserConnection()
        assertEquals(purchases, waitFor { profile.getItemSelected().value }!!.peekContent())
        assertNull(profile.getSavItem())
    }
}
