/*
 * Checks DefaultMyDemandsRepository over MyDemandsRemoteDataSource against StubServer, with
 * AfterSalesService built by sisService on the server's SIS path. The signed-in test stores the
 * server's sign-in token before any read. The signed-out test reads with no token and expects the
 * server's refusal as an error. fresh(Unit) sends the case list read to the server, while
 * getCaseDetail is a plain suspend call returning a Result.
 */
package ticketing3

import app.config3.MainApplication
import app.cyririo.datasource.MyDemandsRemoteDataSource
import app.demands.DemandStatus
import app.demands.DemandType
import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService
import server.signIn
import server.storeSignedInToken

/**
 * The user's after-sales cases (BilletiqueModuleKt's CaseRepository, DefaultMyDemandsRepository over
 * MyDemandsRemoteDataSource) through the started app's SIS client, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MyDemandsRepositoryJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // Port 0 lets the server take a free port in every test.
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun repository(): DefaultMyDemandsRepository {
        val koin = KoinJavaComponent.getKoin()
        // The service as sisModule builds it, on the stub server's SIS path instead of the fixed sis_url port.
        val service = server.sisService(AfterSalesService::class.java)
        return DefaultMyDemandsRepository(MyDemandsRemoteDataSource(service))
    }

    @Test
    fun aSignedInUserGetsTheirCasesAndOneCasesDetail() = runBlocking {
        val repository = repository()
        // The token must be stored before the first call. Without it the server refuses, as the
        // signed-out test shows.
        storeSignedInToken(server.signIn())

        val cases = repository.getCaseList().fresh(Unit)
        assertTrue(cases.toString(), cases is Result.Success)
        val list = (cases as Result.Success).data
        // Case 102 comes before 101, and each list below lines up with the ids by position, so 102
        // is the active LOST case.
        assertEquals(listOf(102, 101), list.map { it.id })
        assertEquals(listOf(DemandStatus.NEW, DemandStatus.CLOSED_TREATED), list.map { it.status })
        assertEquals(listOf(true, false), list.map { it.isActive })
        assertEquals(listOf(DemandType.LOST, DemandType.REQUEST_RECEIPE), list.map { it.type })

        val detail = repository.getCaseDetail(102)
        assertTrue(detail.toString(), detail is Result.Success)
        // typeId comes back as a string, though its content is a number.
        assertEquals("2", (detail as Result.Success).data.typeId)
        assertEquals("Support", detail.data.category)
        // A case the user lacks: the server's refusal comes back as the error.
        assertTrue(repository.getCaseDetail(7) is Result.Error)
    }

    @Test
    fun signedOutTheServerRefusesAndTheListIsAnError() = runBlocking {
        // No token is stored in this test, so the list request goes out without one.
        val cases = repository().getCaseList().fresh(Unit)
        assertTrue(cases.toString(), cases is Result.Error)
    }
}
