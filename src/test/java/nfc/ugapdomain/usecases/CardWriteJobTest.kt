/*
 * Resolves SelreVikUseCase from the started app's Koin graph, with the NfcSupportRepository
 * replaced by a dynamic proxy. The proxy records the first four arguments of each executeOperation
 * call and answers with a delivered operation. Two writes are made, one with the default operation
 * type and one with PARK, to show which type reaches the support.
 */
package nfc.ugapdomain.usecases

import app.config3.MainApplication
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card write of a bought offer (SelreVikUseCase as the ticketing back end's module binds it):
 * the operation goes to the support as a load unless another operation is asked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CardWriteJobTest {

    @After
    fun tearDown() {
        // Stopped so that the next test's application can start its own graph.
        stopKoin()
    }

    @Test
    fun theOperationIsLoadedOntoTheSupportUnlessAnotherIsAsked() {
        val calls = mutableListOf<List<Any?>>()
        val delivered = StifOperationDetails("card-1", emptyList(), OperationStatus.DELIVERED)
        // executeOperation is a suspend function, so the proxy also receives a continuation as its
        // last argument, which take(4) leaves out. Returning the value directly completes the call
        // without suspending. Every other method returns null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            if (method.name == "executeOperation") {
                calls += args.take(4)
                Result.Success(delivered)
            } else null
        } as NfcSupportRepository
        // This single definition, loaded after the app's modules, supplies the support that the
        // resolved use case receives.
        loadKoinModules(module { single { support } })

        val write = KoinJavaComponent.get<SelreVikUseCase>(SelreVikUseCase::class.java)
        val result = runBlocking { write(SupportType.SIM, "op-1") }
        runBlocking { write(SupportType.EXTERNAL_CARD, "op-2", operationType = OperationType.PARK) }

        assertEquals(Result.Success(delivered), result)
        // The third argument is null in both calls, and with no type given the operation sent is
        // LOAD.
        assertEquals(listOf(SupportType.SIM, "op-1", null, OperationType.LOAD), calls[0])
        assertEquals(listOf(SupportType.EXTERNAL_CARD, "op-2", null, OperationType.PARK), calls[1])
    }
}
