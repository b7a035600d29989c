/*
 * Resolves EditPhotoViewModel from the application's Koin graph under Robolectric. Its
 * SavedStateHandle carries the completionRoute argument, and two named SIS bindings are added
 * first. The signed-out tests show that uploading a bitmap ends in photoTaken without error.
 * Selecting a picture whose file does not exist ends with error set and loading cleared. The
 * completion route is read as a ProductType name, and an unknown name or null gives null. Because
 * the work ends on other threads or the main looper, the tests wait up to 5 seconds for the state
 * to settle.
 */
package app.feature.editphoto

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.preferences.contract.ProductType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile photo editor's view model as the application's start list binds it (app/di13's settings
 * module), signed out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class EditPhotoJobTest {

    /** Crash reporting's log tree needs the Firebase app, which the test process does not start. */
    @Before
    fun noCrashReporting() {
        timber.log.Timber.uprootAll()
    }

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Adds the bindings once, then builds one view model per route, each with its own
     * SavedStateHandle. A null route stores null under "completionRoute".
     */
    private fun viewModel(vararg routes: String?): List<EditPhotoViewModel> {
        loadKoinModules(module {
            // The HTTP client of the ticketing (SIS) services the user repository takes; no server is called.
            single(named("SIS_CLIENT")) { OkHttpClient() }
            single(named("SIS_ENV_URL")) { "http://localhost:8089/" }
        })
        return routes.map { route ->
            KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle(mapOf("completionRoute" to route))) }
        }
    }

    @Test
    fun signedOutAPhotoIsTakenButNothingIsUploaded() = runBlocking {
        val viewModel = viewModel(null).single()

        viewModel.uploadPhoto(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // first waits for the earliest state with either flag set, so the test ends as soon as the
        // upload settles either way. withTimeout fails it after 5000 ms.
        val state = withTimeout(5_000) { viewModel.photoUiState.first { it.photoTaken || it.error } }
        assertTrue(state.photoTaken)
        assertFalse(state.error)
    }

    @Test
    fun aPictureThatCannotBeLoadedEndsTheLoadingWithAnError() {
        val viewModel = viewModel(null).single()
        val context = RuntimeEnvironment.getApplication()

        // The file is never created in the cache directory, so loading it must fail.
        viewModel.onPictureSelected(Uri.fromFile(File(context.cacheDir, "missing.jpg")), context)
        val deadline = System.currentTimeMillis() + 5_000
        while (!viewModel.photoUiState.value.error && System.currentTimeMillis() < deadline) {
            // Runs the work posted to the main looper so the view model's state updates land. The
            // sleep gives background work time between passes until the deadline.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(viewModel.photoUiState.value.error)
        assertFalse(viewModel.photoUiState.value.loading)
    }

    @Test
    fun theCompletionRouteIsReadByNameAndAnUnknownOneIsNone() {
        // The three view models come back in route order: a valid product name, an unknown name,
        // then null.
        val (known, unknown, none) = viewModel(ProductType.DEMAT_NA.name, "NOT_A_PRODUCT", null)
        assertEquals(ProductType.DEMAT_NA, known.completionRoute)
        assertEquals(null, unknown.completionRoute)
        assertEquals(null, none.completionRoute)
    }
}
