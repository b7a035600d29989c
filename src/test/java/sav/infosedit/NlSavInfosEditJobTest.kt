/*
 * Loads Koin definitions that give a fixed signed-in user and account, a fixed installation id and
 * a MediaApi that records each upload's code and text fields, then drives NlSavInfosEditViewModel
 * as the form screen would. The view model must reach its Data state before any field is edited.
 * Each updateField validates straight away, so a forbidden character's error is set and cleared
 * before the next line runs. submitChanges uploads asynchronously, so the test polls the recorded
 * uploads before reading which fields were sent.
 */
package sav.infosedit

import app.config3.MainApplication
import app.contract2.SupportFetcher
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.repository.contract.StateSource
import app.services.contracts.MediaApi
import app.user.model.AuthenticatedUser
import app.userinfo.consent.UserInfoProvider
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.calberio.core.utilities.result.Result
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.flowOf
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.signedInUser

/**
 * The after-sales request to change one's identity (NlSavInfosEditViewModel as the ticketing module binds it):
 * the account's user fills the form, a name with a forbidden character is flagged, and only the changed fields
 * go to the after-sales back end (a recording MediaApi, with a fixed installation id) with the reason given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlSavInfosEditJobTest {

    /**
     * Each upload as its code paired with its text parts read out as strings; the recording
     * MediaApi appends to it and the test expects exactly one entry.
     */
    private val uploads = mutableListOf<Pair<Int, Map<String, String>>>()

    @After
    fun tearDown() {
        // Dropping Koin also drops the definitions this test loaded, so the next test's app starts
        // without them.
        stopKoin()
    }

    /**
     * Reads a request part back by writing it into an Okio buffer and decoding it as UTF-8, so the
     * sent fields compare as plain strings.
     */
    private fun RequestBody.text() = Buffer().also { writeTo(it) }.readUtf8()

    /**
     * Polls until done holds or 20 seconds pass, idling the main looper each round so posted work
     * runs; it returns either way, so a timeout only shows as the following assertion failing.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun onlyTheChangedNameIsSentWithTheReason() {
        val user = signedInUser(birthDate = Date(0))
        loadKoinModules(module {
            // A factory, so every lookup builds a new provider, each answering with the same
            // signed-in user.
            factory<UserInfoProvider> { object : UserInfoProvider { override suspend fun getUserInfo() = Result.Success(user) } }
            single<MediaApi> {
                object : MediaApi {
                    /**
                     * Only uploadSavAttachments is expected here; the other calls throw
                     * UnsupportedOperationException if they are reached.
                     */
                    override suspend fun unlinkMedia(calypsoId: String, connectId: String) = throw UnsupportedOperationException()
                    override suspend fun blacklistMedia(calypsoId: String, mediaBlacklistReason: MediaBlacklistReason) =
                        throw UnsupportedOperationException()
                    override suspend fun uploadSavAttachments(
                        savCode: Int, map: Map<String, RequestBody>, files: List<MultipartBody.Part>,
                    ): Result<Unit> {
                        // Text parts are read out at the time of the call; the file parts are not
                        // recorded.
                        uploads += savCode to map.mapValues { it.value.text() }
                        return Result.Success(Unit)
                    }
                }
            }
            single<SupportFetcher> { object : SupportFetcher { override suspend fun fetch() = "install-1" } }
            factory<StateSource> {
                object : StateSource {
                    /**
                     * A one-value flow of the account model whose first name the form takes as its
                     * starting value, as the assertion after loading checks.
                     */
                    override fun invoke() = flowOf(
                        AuthenticatedUser.StopAreaModel(1, "Lovelace", "Ada", "ada@example.org", null, null, null, null, null, emptySet())
                    )
                }
            }
        })
        val viewModel = KoinJavaComponent.getKoin().get<NlSavInfosEditViewModel>()
        // The form loads asynchronously, and the casts to InfosEditState.Data below would fail
        // before this state is reached.
        waitFor { viewModel.stateFlow.value is InfosEditState.Data }
        assertEquals("Ada", (viewModel.stateFlow.value as InfosEditState.Data).firstName.value)

        // An at sign in the first name is flagged as a forbidden character.
        viewModel.updateField(FormInputId.FIRSTNAME, "Ad@")
        assertEquals(InputError.SPECIAL_CHARACTER_UNALLOWED, (viewModel.stateFlow.value as InfosEditState.Data).firstName.error)
        // A valid value replaces the earlier one and clears its error; the message field set next
        // is what goes out as user_comment.
        viewModel.updateField(FormInputId.FIRSTNAME, "Adah")
        assertNull((viewModel.stateFlow.value as InfosEditState.Data).firstName.error)
        viewModel.updateField(FormInputId.SAV_MESSAGE, "typo at sign-up")

        // Submitted with an empty list as the second argument.
        viewModel.submitChanges(RuntimeEnvironment.getApplication(), persistentListOf())
        waitFor { uploads.isNotEmpty() }

        // single fails the test if the submit made more than one upload.
        val (code, sent) = uploads.single()
        assertEquals(112, code)
        assertEquals("Adah", sent["new_first_name"])
        assertEquals("typo at sign-up", sent["user_comment"])
        // The last name was left unchanged, so no new_last_name field is sent.
        assertTrue("new_last_name" !in sent)
    }
}
