package com.`is`.android.stif.authentication.ui.photo

import android.content.SharedPreferences
import android.graphics.Bitmap
import app.config3.MainApplication
import app.crypto.DeviceKeyStore
import app.crypto2.KeystoreCipher
import app.request.UserLoginRequest
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.stif.authentication.dal.local.managers.StifUserManager
import com.`is`.android.stif.authentication.dal.network.request.StifRegisterUserRequest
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
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.util.concurrent.TimeUnit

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
        DeviceKeyStore.install()
        KeystoreCipher.getOrCreateKey("UGAP")
        server = StubServer.start(0)
        koin.get<SharedPreferences>().edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val repository = koin.get<AuthenticationRepository>()
        assertTrue(repository.register(StifRegisterUserRequest("Ada", "Lovelace", "ada@example.org", "s3cret-pass")) is Result.Success)
        assertTrue(repository.login(UserLoginRequest("ada@example.org", "s3cret-pass")) is Result.Success)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSavedPhotoIsPublishedAndStoredForTheSignedInUser() {
        val viewModel = koin.get<PhotoInfoViewModel>()
        // The signed-in user reaches the view model through the repository's live user.
        viewModel.currentUser.observeForever {}
        waitFor { viewModel.currentUser.value != null }
        assertEquals("ada@example.org", viewModel.currentUser.value?.email)

        viewModel.updateUserPhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), save = true)
        waitFor { viewModel.photoTakenEvent.value != null }

        assertEquals(8, viewModel.photoTakenEvent.value?.peekContent()?.width)
        val (saved, _) = runBlocking { koin.get<StifUserManager>().retrivePhoto("ada@example.org") }
        assertNotNull(saved)
    }
}
