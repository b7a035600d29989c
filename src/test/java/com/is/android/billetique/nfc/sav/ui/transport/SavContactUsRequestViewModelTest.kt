/*
 * Builds the request view model from a saved state that holds a rubric only when one is given. The
 * tests check both the answer of isFormValid and the per-field validity flags it leaves behind.
 */
package com.`is`.android.billetique.nfc.sav.ui.transport

import androidx.lifecycle.SavedStateHandle
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The "contact us" request form: it is sent only with an e-mail address, a name and a message, and
 * every missing or wrong field is flagged at once.
 */
@RunWith(RobolectricTestRunner::class)
class SavContactUsRequestViewModelTest {

    /**
     * No rubric means an empty saved state, not a null value stored under intent_sav_rubric.
     */
    private fun viewModel(rubric: String? = null) = SavContactUsRequestViewModel(
        SavedStateHandle(if (rubric == null) emptyMap() else mapOf("intent_sav_rubric" to rubric)),
        SDKTagManager(emptyMap()),
    )

    @Test
    fun aCompleteFormCanBeSent() {
        val vm = viewModel()
        vm.email.set("jane.doe@example.org")
        vm.name.set("Jane")
        vm.message.set("My pass was charged twice")
        assertTrue(vm.isFormValid())
    }

    @Test
    fun aWrongAddressIsFlaggedAlone() {
        val vm = viewModel()
        // An address with nothing after the @ fails the address check, while the name and message
        // still pass.
        vm.email.set("jane.doe@")
        vm.name.set("Jane")
        vm.message.set("Hello")
        assertFalse(vm.isFormValid())
        assertFalse(vm.emailValid.get())
        assertTrue(vm.nameValid.get())
        assertTrue(vm.messageValid.get())
    }

    @Test
    fun anEmptyFormFlagsEveryField() {
        val vm = viewModel()
        // Fields never set count as missing, so after isFormValid all three flags read false.
        assertFalse(vm.isFormValid())
        assertFalse(vm.emailValid.get())
        assertFalse(vm.nameValid.get())
        assertFalse(vm.messageValid.get())
    }

    @Test
    fun theRubricPassedInIsPreselected() {
        // Index 0 comes back both with no rubric and with SUSPRESSION_COMPTE's id, while an id
        // matching no rubric gives -1.
        assertEquals(0, viewModel().getSelectedRubricIndex())
        assertEquals(0, viewModel(SavApiCategory.SUSPRESSION_COMPTE.id).getSelectedRubricIndex())
        assertEquals(-1, viewModel("999").getSelectedRubricIndex())
    }
}
