/*
 * Checks that PhotoInfoViewModel, as bound in the app's Koin graph, publishes a new photo for the
 * signed-in user and saves it through StifUserManager. setUp starts the stub server with Ada's
 * account and signs in through the repository first, because the view model gets its user from
 * there. The test observes the user, waits until it is set, passes a bitmap, and then checks the
 * published event and the stored photo.
 */
package com.`is`.android.stif.authentication.ui.photo

import android.graphics.Bitmap
import app.config3.MainApplication
import app.request.UserLoginRequest
import com.calberio.core.utilities.result.Result
import com.`is`.android.stif.authentication.dal.local.managers.StifUserManager
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.startServerWithAdasAccount

/**
 * The sign-in photo step's view model as the authentication module binds it: a photo taken by a
 * signed-in user of the stub server is published and saved for that user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PhotoInfoJobTest {

    private lateinit var server: StubServer
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() = runBlocking {
        server = startServerWithAdasAccount()
        // A sign-in that is not a Result.Success stops the test here, before the view model is
        // used.
        assertTrue(koin.get<AuthenticationRepository>().login(UserLoginRequest("ada@example.org", "s3cret-pass")) is Result.Success)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aSavedPhotoIsPublishedAndStoredForTheSignedInUser() {
        val viewModel = koin.get<PhotoInfoViewModel>()
        // The signed-in user reaches the view model through the repository's live user.
        viewModel.currentUser.observeForever {}
        // The user arrives asynchronously after observation starts.
        idleUntil { viewModel.currentUser.value != null }
        assertEquals("ada@example.org", viewModel.currentUser.value?.email)

        // An 8 by 8 ARGB bitmap, with save = true so the photo is stored as well as published.
        viewModel.updateUserPhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), save = true)
        idleUntil { viewModel.photoTakenEvent.value != null }

        // The published bitmap has the width that was given, 8.
        assertEquals(8, viewModel.photoTakenEvent.value?.peekContent()?.width)
        // retrivePhoto returns a pair looked up by the user's email; only its first part is
        // checked here.
        val (saved, _) = runBlocking { koin.get<StifUserManager>().retrivePhoto("ada@example.org") }
        assertNotNull(saved)
    }
}
