/*
 * Resolves WriteOfferViewModel from Koin over a proxied NfcSupportRepository that answers
 * executeOperation with a delivered operation and cancelOperation with Unit. The proxy records the
 * operation id each call received. The test writes op-1 and expects DONE, a success navigation and
 * no completion navigation. A second view model then refunds op-2 and expects the reverse. The
 * main looper is run after each call so posted results become visible.
 */
package ticketing.writeoffers

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus as DeliveryStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * Writing a bought offer to the card (the write-offer view model as the ticketing module binds
 * it): a written operation ends on the success screen, a cancelled one on the completion screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WriteOfferJobTest {

    /**
     * Operation ids passed as the second argument of executeOperation and of cancelOperation, in
     * call order.
     */
    private val written = mutableListOf<String>()
    private val cancelled = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun viewModel(): WriteOfferViewModel {
        // A DELIVERED status for card-1 with an empty list; the write is expected to report it as
        // OperationStatus.DONE.
        val delivered = StifOperationDetails("card-1", emptyList(), DeliveryStatus.DELIVERED)
        // args[1] is taken as the operation id in both answered methods; any other repository
        // method returns null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "executeOperation" -> Result.Success(delivered).also { written += args[1] as String }
                "cancelOperation" -> Result.Success(Unit).also { cancelled += args[1] as String }
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        // The requested type is inferred from the return type, WriteOfferViewModel, and each
        // instance gets a fresh SavedStateHandle.
        return KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle()) }
    }

    @Test
    fun aWrittenOperationEndsOnSuccessAndACancelledOneOnCompletion() {
        val write = viewModel()
        write.writeOffer("op-1")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("op-1"), written)
        assertEquals(OperationStatus.DONE, write.operationStatus.value)
        assertNotNull(write.navigateSuccess.value)
        assertNull(write.navigateCompletion.value)

        // A separate view model is used for the refund, so the success navigation set by the write
        // above cannot show up here.
        val refund = KoinJavaComponent.getKoin().get<WriteOfferViewModel> { parametersOf(SavedStateHandle()) }
        refund.performRefund("op-2")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("op-2"), cancelled)
        assertNull(refund.navigateSuccess.value)
        assertNotNull(refund.navigateCompletion.value)
    }
}
