/*
 * Checks the change-password and reset-password forms on their own, with no server, under
 * Robolectric. Each test sets the fields' data and calls validate(), which sets each field's
 * hasError flag and error string id and returns whether the form can be sent. The tests then build
 * the request with toRequest; the reset form also reads the key, client id and execution from a
 * link's bundle.
 */
package com.`is`.android.stif.authentication.ui.passwordchange

import androidx.core.os.bundleOf
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.ui.passwordreset.ResetPasswordForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordFormsTest {

    private fun changeForm(old: String, new: String, confirm: String) = ChangePasswordForm().apply {
        oldPassword.data = old
        newPassword.data = new
        confirmNewPassword.data = confirm
    }

    @Test
    fun aCompleteChangeOfPasswordIsSentWithTheOldAndTheNewPassword() {
        // The new password has spaces around it and the confirmation has none, yet the form
        // validates and sends "new secret", so both values are trimmed before they are compared
        // and sent.
        val form = changeForm("old secret", " new secret ", "new secret")

        assertTrue(form.validate())
        val request = form.toRequest()
        assertEquals("old secret", request.old)
        assertEquals("new secret", request.new)
    }

    @Test
    fun everyBlankFieldShowsItsOwnRequiredError() {
        // Two spaces count as blank, like an empty field.
        val form = changeForm("", "  ", "")

        assertFalse(form.validate())
        listOf(form.oldPassword, form.newPassword, form.confirmNewPassword).forEach {
            assertTrue(it.hasError.get())
            assertEquals(R.string.error_field_required, it.error.get())
        }
    }

    @Test
    fun aConfirmationThatDiffersIsRefusedOnTheConfirmationField() {
        // The confirmation differs only by the case of its last letter. Only the confirmation
        // field is flagged, and the new password field is not.
        val form = changeForm("old", "new secret", "new secreT")

        assertFalse(form.validate())
        assertFalse(form.newPassword.hasError.get())
        assertTrue(form.confirmNewPassword.hasError.get())
        assertEquals(R.string.stif_authentication_password_confirmation_mismatch, form.confirmNewPassword.error.get())

        // Typing again clears the error.
        form.confirmNewPassword.data = "new secret"
        assertFalse(form.confirmNewPassword.hasError.get())
        assertTrue(form.validate())
    }

    @Test
    fun theResetLinkSendsItsKeyClientAndExecutionWithTheNewPassword() {
        val form = ResetPasswordForm().apply {
            newPassword.data = "fresh one"
            confirmNewPassword.data = "fresh one"
        }
        assertTrue(form.validate())

        // The bundle's key, client_id and execution map to the request's token, clientId and
        // execution, next to the new password.
        val full = form.toRequest(bundleOf("key" to "k1", "client_id" to "web", "execution" to "e9"))
        assertEquals(listOf("k1", "web", "e9", "fresh one"), listOf(full.token, full.clientId, full.execution, full.password))

        // A link without client id or execution gets the same defaults as the token check.
        val bare = form.toRequest(bundleOf("key" to "k2"))
        // Only the key is taken from this link; the client id and execution fall back to defaults.
        assertEquals(listOf("k2", "account", ""), listOf(bare.token, bare.clientId, bare.execution))
    }

    @Test
    fun aResetWhoseConfirmationDiffersIsRefused() {
        val form = ResetPasswordForm().apply {
            newPassword.data = "fresh one"
            confirmNewPassword.data = "fresh two"
        }

        // Mismatched values fail validation, and the mismatch message is set on the confirmation
        // field.
        assertFalse(form.validate())
        assertEquals(R.string.stif_authentication_password_confirmation_mismatch, form.confirmNewPassword.error.get())
    }
}
