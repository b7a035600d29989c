/*
 * Builds SavFenvoToViewModel by hand around a stub SupportAction whose execute returns a fixed
 * Result, so each test chooses whether the contract check succeeds or fails. Koin holds only a
 * dispatcher provider whose three dispatchers are all Unconfined, so the view model's coroutines
 * run inline on the calling thread. Idling the main looper then flushes any posted LiveData values
 * before the assertions read them. Each test starts and stops its own Koin context.
 */
package app.sav.lost

import android.os.Looper
import app.core.DefaultBrowserNavigationRules
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.createTrackingState
import contract.nl.LanlaLinType
import contract.nl.SubscriptionStatus
import contract.nl.SubscriptionStep
import contract.nl.WelsaRen
import contract.nl.WelsaRenStatus
import fenvoto.FenvoToActionType
import help.menu.FenvoToActionDecorator
import help.menu.SupportAction
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/**
 * The lost or stolen phone declaration: the screen first loads the user's active pass contract
 * (the card to block), and a failed check leaves it empty.
 */
@RunWith(RobolectricTestRunner::class)
class SavFenvoToViewModelTest {

    /**
     * Only cardId is read back by the tests. Status takes the first SubscriptionStatus constant,
     * whichever that is.
     */
    private val contract = WelsaRen(
        activationDate = null,
        scheduledActivationDate = null,
        lastStatusUpdateDate = null,
        address = null,
        cardId = "CARD-42",
        contractId = 7,
        expirationDate = null,
        firstName = "Léa",
        lastName = "Martin",
        soldeNix = null,
        signatureDate = null,
        status = WelsaRenStatus(SubscriptionStatus.values().first(), emptyList()),
        deliveryStatus = null,
        type = "NL",
        cardType = LanlaLinType.SMARTPHONE,
        account = null,
        lastSubscriptionStep = SubscriptionStep.CONTRACT_SIGNATURE,
    )

    @Before
    fun setUp() {
        val unconfined = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        startKoin { modules(module { single { unconfined } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The given answer is returned on every execute call, so both the success and the error paths
     * run without any network.
     */
    private fun viewModel(answer: Result<WelsaRen>): SavFenvoToViewModel {
        val check = object : SupportAction {
            override suspend fun execute(): Result<WelsaRen> = answer
            override fun getType() = FenvoToActionType.CHANGE_PHONE
        }
        // The same tracking state is handed to both the link opener and the view model.
        val tracker = createTrackingState()
        // The help menu hands the screen its check through the decorator, as for the menu entry.
        return SavFenvoToViewModel(LinkOpener(tracker, DefaultBrowserNavigationRules()), tracker, FenvoToActionDecorator(check))
    }

    @Test
    fun theActiveContractIsLoadedForTheDeclaration() {
        val vm = viewModel(Result.Success(contract))
        vm.fetchNlActiveContract()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("CARD-42", vm.contractResult.value?.cardId)
        // The !! makes the test fail if loadingState was never set, and false means the check has
        // finished.
        assertFalse(vm.loadingState.value!!)
        // The stub action reports CHANGE_PHONE, so LOST_PHONE comes from the view model or its
        // decorator, not from the wrapped check.
        assertEquals(FenvoToActionType.LOST_PHONE, vm.getType())
    }

    @Test
    fun aFailedCheckLeavesNoContract() {
        val vm = viewModel(Result.Error(IOException("offline")))
        vm.fetchNlActiveContract()
        shadowOf(Looper.getMainLooper()).idle()

        // An error result leaves contractResult null instead of posting a contract.
        assertNull(vm.contractResult.value)
        assertFalse(vm.loadingState.value!!)
    }

    @Test
    fun answeringTheQuestionKeepsTheChoiceAndMarksItAnswered() {
        val vm = viewModel(Result.Success(contract))
        // Before any answer, answeredFlag is false.
        assertFalse(vm.answeredFlag.get())

        // Answering false still marks the question answered, and reportedFlag keeps the false
        // choice.
        vm.setReported(false)
        assertFalse(vm.reportedFlag.get())
        assertTrue(vm.answeredFlag.get())

        // Changing the answer updates reportedFlag and leaves answeredFlag set.
        vm.setReported(true)
        assertTrue(vm.reportedFlag.get())
        assertTrue(vm.answeredFlag.get())
    }
}
