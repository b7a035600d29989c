/*
 * Loads three definitions into the started application's Koin: a recording MediaApi, a fixed
 * SupportFetcher and a one-user StateSource. It then resolves SavSendRequestUseCase, which is
 * built with them. The MediaApi records each upload's code and form fields as text. Its other two
 * calls throw, so any use of them fails the test. Tests call sendRequest from runBlocking, then
 * check both the recorded upload and what happened to the caller's map.
 */
package app.sav4

import app.config3.MainApplication
import app.contract2.SupportFetcher
import app.repository.contract.StateSource
import app.services.contracts.MediaApi
import app.user.model.AuthenticatedUser
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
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

/**
 * The after-sales (SAV) request as sav.ui.SavViewModel sends it: the started application's Koin gives the
 * use case (app.di24 module), which completes the form and uploads it through the SAV back end (here a
 * recording MediaApi, with a fixed installation id and a signed-in user).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavSendRequestJobTest {

    /**
     * Each upload as its numeric code plus its form fields decoded to strings. The list is empty
     * at the start of every test.
     */
    private val uploads = mutableListOf<Pair<Int, Map<String, String>>>()

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8, which gives the field's text
     * value.
     */
    private fun RequestBody.text() = Buffer().also { writeTo(it) }.readUtf8()

    private fun useCase(): SavSendRequestUseCase {
        // These definitions are loaded before the get below, so the use case resolved there is
        // built with them. The @After stopKoin drops them again.
        loadKoinModules(module {
            single<MediaApi> {
                object : MediaApi {
                    override suspend fun unlinkMedia(calypsoId: String, connectId: String) = throw UnsupportedOperationException()
                    override suspend fun blacklistMedia(calypsoId: String, mediaBlacklistReason: MediaBlacklistReason) =
                        throw UnsupportedOperationException()
                    override suspend fun uploadSavAttachments(
                        savCode: Int, map: Map<String, RequestBody>, files: List<MultipartBody.Part>,
                    ): Result<Unit> {
                        // Every field value is read as text here, so the asserts compare plain
                        // strings.
                        uploads += savCode to map.mapValues { it.value.text() }
                        return Result.Success(Unit)
                    }
                }
            }
            // A fixed installation id, expected later in the guid field.
            single<SupportFetcher> { object : SupportFetcher { override suspend fun fetch() = "install-1" } }
            // A factory emitting one signed-in user whose email should reach the user_email field.
            factory<StateSource> {
                object : StateSource {
                    override fun invoke() = flowOf(
                        AuthenticatedUser.StopAreaModel(1, "Doe", "Jo", "jo@example.org", null, null, null, null, null, emptySet())
                    )
                }
            }
        })
        return KoinJavaComponent.getKoin().get()
    }

    @Test
    fun aRequestIsCompletedAndUploadedUnderItsCode() = runBlocking {
        val data = mutableMapOf("user_comment" to "card\nlost   yesterday")

        // The code is passed as the string "2" and reaches the upload as the Int 2.
        val result = useCase().sendRequest("2", data, emptyList())

        assertTrue(result is Result.Success)
        val (code, sent) = uploads.single()
        assertEquals(2, code)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageName, sent["id_app"])
        // Only the date's shape is checked, because its value depends on the clock: two-digit
        // fields, a four-digit year, then hours and minutes after a dash.
        assertTrue(sent["request_date"]!!.matches(Regex("\\d{2}/\\d{2}/\\d{4} - \\d{2}:\\d{2}")))
        // The newline and the run of spaces in the comment each become a single space.
        assertEquals("card lost yesterday", sent["user_comment"])
        assertEquals("install-1", sent["guid"])
        assertEquals("jo@example.org", sent["user_email"])
        // The caller's map now holds the app id and date too.
        assertEquals(app.packageName, data["id_app"])
    }

    @Test
    fun aNonNumericCodeFailsBeforeAnythingIsChangedOrSent() = runBlocking {
        val data = mutableMapOf("user_comment" to "x")

        // "LOST" is not a number, so sendRequest returns an error.
        val result = useCase().sendRequest("LOST", data, emptyList())

        assertTrue(result is Result.Error)
        // The map is left exactly as passed and no upload is recorded, so the code is parsed
        // before any field is added or anything is sent.
        assertEquals(mapOf("user_comment" to "x"), data)
        assertTrue(uploads.isEmpty())
        assertNull(data["request_date"])
    }
}
