/*
 * Drives NlSavFenvoToViewModel under Robolectric, with Koin modules loaded over the started
 * MainApplication's Koin. The modules supply a signed-in user flow and a MediaApi that records
 * each unlink call and always answers with an error. The view model is taken from Koin with a
 * SavedStateHandle holding the Calypso number and the category. The test then calls sendSav and
 * pumps the main looper until sendSavResult emits. It checks that the category was read from the
 * handle, that exactly one unlink was sent for the user's connect id, that the result emitted once
 * and that loading ended false.
 */
package fenvoto

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.services.contracts.MediaApi
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.calberio.core.utilities.result.Result
import java.io.IOException
import kotlinx.coroutines.flow.flowOf
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.signedInUser

/**
 * The NL lost phone request (NlSavFenvoToViewModel as the ticketing module binds it, opened from the lost card
 * declaration with the card's Calypso number): the after-sales back end (a recording MediaApi) is asked to unlink
 * the card from the signed-in account; when it refuses, the screen is told so and offers the retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlSavFenvoToJobTest {

    /**
     * Each unlink call appends its Calypso number and connect id here, which lets the test check
     * both the arguments and that only one call was made.
     */
    private val unlinked = mutableListOf<Pair<String, String>>()

    @After
    fun tearDown() {
        // Koin is global, so it is stopped after the test; otherwise the overriding MediaApi and
        // user modules would outlive it.
        stopKoin()
    }

    /**
     * Polls for up to 20 seconds, draining the main looper every 20 ms so that posted LiveData
     * updates run. On timeout it returns silently and leaves the following assertions to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRefusedUnlinkTellsTheScreenToOfferTheRetry() {
        val user = signedInUser()
        loadKoinModules(module {
            factory<UserFlowSource> { UserFlowSource { flowOf(user) } }
            single<MediaApi> {
                object : MediaApi {
                    override suspend fun unlinkMedia(calypsoId: String, connectId: String): Result<Unit> {
                        unlinked += calypsoId to connectId
                        return Result.Error(IOException("refused"))
                    }
                    override suspend fun uploadSavAttachments(savCode: Int, map: Map<String, RequestBody>, files: List<MultipartBody.Part>) =
                        throw UnsupportedOperationException()
                    override suspend fun blacklistMedia(calypsoId: String, mediaBlacklistReason: MediaBlacklistReason) =
                        throw UnsupportedOperationException()
                }
            }
        })
        // The category goes into the handle as the enum's name string, and the assertion on
        // nlCategory expects it back as the enum value LOST_PHONE.
        val handle = SavedStateHandle(mapOf("calypsoId" to "0A1B2C3D", "nl_category" to FenvoToActionType.LOST_PHONE.name))
        val viewModel = KoinJavaComponent.getKoin().get<NlSavFenvoToViewModel> { parametersOf(handle) }
        var retryOffered = 0
        // observeForever needs no lifecycle owner; every emission adds one, so a count of 1 rules
        // out a repeated retry signal.
        viewModel.sendSavResult.observeForever { retryOffered++ }

        viewModel.sendSav()
        waitFor { retryOffered > 0 }

        assertEquals(FenvoToActionType.LOST_PHONE, viewModel.nlCategory)
        assertEquals(listOf("0A1B2C3D" to "connect-ada"), unlinked)
        assertEquals(1, retryOffered)
        assertEquals(false, viewModel.loading.value)
    }
}
