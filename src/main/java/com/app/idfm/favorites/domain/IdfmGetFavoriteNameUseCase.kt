/*
 * Asks the user to name a favorite through a modal dialog and suspends until OK or Cancel is
 * pressed. invoke first formats the address with city and postal code, and the dialog pre-fills
 * that text. Cancel comes back as an Error. OK comes back as a Success holding the entered text,
 * which is replaced by an empty name when it still equals the pre-filled address text.
 */
package com.app.idfm.favorites.domain

import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.app.idfm.databinding.DialogFavoritesInputBinding
import com.calberio.core.R
import core.option.Option
import core.option.getOrNull as orNull
import core.option.toOption
import com.calberio.core.utilities.result.Result
import dialog.createDialog
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase
import app.util.ui.KeyboardHelper as KeyboardTools
import com.`is`.android.sharedextensions.tryResume
import kotlin.coroutines.suspendCoroutine

class IdfmGetFavoriteNameUseCase() : GetFavoriteNameUseCase {

    override suspend operator fun invoke(activity: ComponentActivity, initialTitle: String?, address: String?, city: String?, postCode: String?): Result<Option<String>> {
        // Address "A", city "C" and postal code "P" format as "A, C (P)", and a null address skips
        // formatting entirely.
        val addressWithPostalCode = address?.let { formatAdddressWithPostalCode(it, postCode, city) }
        // A blank initial title is treated as absent, so the dialog pre-fills the formatted
        // address instead.
        return when (val dialogResult = askFavoriteNameDialog(activity, initialTitle.takeUnless(String?::isNullOrBlank), addressWithPostalCode)) {
            is Result.Error -> dialogResult
            else -> {
                val data = (dialogResult as Result.Success).data
                val name = data.orNull()

                // if user does not change the title, we store empty string as name
                val result = if (name != null && name == addressWithPostalCode) Option.Some("") else data

                Result.Success(result)
            }
        }
    }

    /**
     * The coroutine is resumed only from the two button listeners, so the dialog is made
     * non-cancelable to keep back presses or outside taps from closing it without resuming.
     */
    private suspend fun askFavoriteNameDialog(activity: ComponentActivity, initialTitle: String?, address: String?): Result<Option<String>> = suspendCoroutine { coroutine ->
        val keyboardTools = KeyboardTools(activity)
        val binding: DialogFavoritesInputBinding = DialogFavoritesInputBinding.inflate(LayoutInflater.from(activity), null, false)

        val alertDialog = activity.createDialog {
            it.setTitle(activity.getString(R.string.dialog_name_favorite_title))
            it.setView(binding.root)
            it.setCancelable(false)
        }.build()

        // The hint repeats the address, so it remains visible if the user clears the field.
        binding.editText.setText(if (initialTitle == null) address else initialTitle)
        binding.editText.setHint(address)

        binding.favoritesOkButton.setOnClickListener {
            keyboardTools.hideKeyboard(binding.editText)
            alertDialog.dismiss()
            coroutine.tryResume(Result.Success(binding.editText.text.toString().toOption()))
        }

        binding.favoritesCancelButton.setOnClickListener {
            keyboardTools.hideKeyboard(binding.editText)
            alertDialog.dismiss()
            coroutine.tryResume(Result.Error(Exception("Adding was canceled")))
        }

        // Requests a visible soft keyboard so the text field is ready for typing as soon as the
        // dialog opens.
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alertDialog.show()

        keyboardTools.showKeyboard(binding.editText)
        // Places the cursor at the start of the pre-filled text.
        binding.editText.setSelection(0)
    }

    /**
     * The city is appended before the postal code, and each null part is left out along with its
     * separator.
     */
    private fun formatAdddressWithPostalCode(address: String, postalCode: String?, city: String?): String {
        return buildString {
            append(address)
            city?.let { append(", ").append(city) }
            postalCode?.let { append(" (").append(postalCode).append(")") }
        }
    }
}
