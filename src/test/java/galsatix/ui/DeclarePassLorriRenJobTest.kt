/*
 * Tests DeclarePassLorriRenViewModel with a Koin-loaded MediaApi whose blacklistMedia records its
 * arguments and then succeeds or fails according to the accepted flag. Its other two methods throw
 * if reached. Each test builds the view model through viewModel(), observes events, calls
 * sendDeclaration and pumps the main looper until uiState reports success or error. An accepted
 * declaration must blacklist device "0A1B2C3D" as LOST and emit exactly one event. A refused one
 * must set error and emit no event.
 */
package galsatix.ui

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.services.contracts.MediaApi
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.calberio.core.utilities.result.Result
import java.io.IOException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A pass declared lost or stolen from the after-sales pass list (DeclarePassLorriRenViewModel as the ticketing
 * module binds it): the after-sales back end (a recording MediaApi) is asked to blacklist the device as lost,
 * and the screen is told the declaration went through; a refusal shows the error and tells nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DeclarePassLorriRenJobTest {

    /**
     * Holds the arguments of each blacklistMedia call in call order, so the expected list also
     * proves there was exactly one call.
     */
    private val blacklisted = mutableListOf<Pair<String, MediaBlacklistReason>>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The module is loaded before the get, so the view model is built with this MediaApi. The
     * handle's "device_id" value is the id expected to reach blacklistMedia.
     */
    private fun viewModel(accepted: Boolean): DeclarePassLorriRenViewModel {
        loadKoinModules(module {
            single<MediaApi> {
                object : MediaApi {
                    /**
                     * A declaration is not expected to unlink or upload, so these two methods
                     * throw if reached.
                     */
                    override suspend fun unlinkMedia(calypsoId: String, connectId: String) = throw UnsupportedOperationException()
                    override suspend fun uploadSavAttachments(savCode: Int, map: Map<String, RequestBody>, files: List<MultipartBody.Part>) =
                        throw UnsupportedOperationException()
                    override suspend fun blacklistMedia(calypsoId: String, mediaBlacklistReason: MediaBlacklistReason): Result<Unit> {
                        blacklisted += calypsoId to mediaBlacklistReason
                        return if (accepted) Result.Success(Unit) else Result.Error(IOException("refused"))
                    }
                }
            }
        })
        return KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle(mapOf("device_id" to "0A1B2C3D"))) }
    }

    /**
     * Polls for up to 20 seconds, draining the main looper every 20 ms, and returns silently on
     * timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun theDeviceIsBlacklistedAsLostAndTheScreenIsTold() {
        val viewModel = viewModel(accepted = true)
        var told = 0
        viewModel.events.observeForever { told++ }

        viewModel.sendDeclaration()
        // The wait is on uiState rather than on the event counter, so the count of 1 is read only
        // once the state has settled to success.
        waitFor { viewModel.uiState.value.success }

        assertEquals(listOf("0A1B2C3D" to MediaBlacklistReason.LOST), blacklisted)
        assertEquals(1, told)
    }

    @Test
    fun aRefusedDeclarationShowsTheErrorAndTellsNothing() {
        val viewModel = viewModel(accepted = false)
        var told = 0
        viewModel.events.observeForever { told++ }

        viewModel.sendDeclaration()
        // The wait ends on error, after which no event may have been emitted; told stays 0 only if
        // the refusal skipped the event.
        waitFor { viewModel.uiState.value.error }

        assertTrue(viewModel.uiState.value.error)
        assertEquals(0, told)
    }
}
