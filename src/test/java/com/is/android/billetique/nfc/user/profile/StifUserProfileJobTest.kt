package com.`is`.android.billetique.nfc.user.profile

import app.config3.MainApplication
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
import server.storeSignedInToken
import server.waitFor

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

    @Test
    fun aSectionTappedSignedOutAsksTheLoginThenOpensOnceSignedIn() {
        val profile = KoinJavaComponent.getKoin().get<StifUserProfileViewModel>()
        val purchases = profile.profileActions.first { it.category == SavProfileSectionCategory.PURCHASE }

        profile.onItemSelected(purchases)
        assertTrue(waitFor { profile.getShowLogin().value } != null)
        assertNull(profile.getItemSelected().value)

        storeSignedInToken()
        waitFor { profile.isUserConnected().takeIf { it } }
        profile.onUserConnection()
        assertEquals(purchases, waitFor { profile.getItemSelected().value }!!.peekContent())
        assertNull(profile.getSavItem())
    }
}
