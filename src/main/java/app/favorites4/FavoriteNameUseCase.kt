/*
 * Asks the user for a favorite's name through a modal input dialog, suspending until one of its
 * two buttons is pressed, and reports the rename screen view to the feedback tracker.
 * getFavoriteName formats the address, picks the initial text and awaits showRenameDialog. Both
 * button listeners hide the keyboard, dismiss the dialog and resume the same continuation: confirm
 * with the typed text as an Option, cancel with an Error.
 */
package app.favorites4

import analytics.EventTracker
import analytics.FeedbackTracker
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding.InputDialogBinding
import app.dialog.alert
import app.favorites.usecase.FavoriteNameProvider
import app.resources.R
import app.util.resumeWithValue
import app.util.ui.KeyboardHelper
import com.calberio.core.utilities.result.Result
import core.option.Option
import core.option.getOrNull
import core.option.optionOf
import systembar.SystemBarActivity
import app.tracking2.TrackingScreen
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/** Shows the rename/entry dialog and returns the chosen (optional) name. */
class FavoriteNameUseCase(
    private val sdkTagManager: FeedbackTracker,
) : FavoriteNameProvider {

    /**
     * Tracking callback sent with the rename screen event; it calls the tracker's solraren and
     * matomo blocks, both empty.
     */
    object FavoriteRenameTracking : (EventTracker) -> Unit {
        override fun invoke(tag: EventTracker) {
            tag.solraren {
            }
            tag.matomo {
            }
        }
    }

    /**
     * Builds "address, city (postalCode)" and skips null parts, for example "1 Main St", null,
     * "Lyon" gives "1 Main St, Lyon". Empty strings are still appended.
     */
    private fun formatAddress(address: String, postalCode: String?, city: String?): String {
        return buildString {
            append(address)
            if (city != null) {
                append(", ")
                append(city)
            }
            if (postalCode != null) {
                append(" (")
                append(postalCode)
                append(")")
            }
        }
    }

    override suspend fun getFavoriteName(
        activity: SystemBarActivity,
        label: String?,
        address: String?,
        city: String?,
        postCode: String?,
    ): Result<Option<String>> {
        val formattedAddress = address?.let { formatAddress(it, postCode, city) }
        // A blank label counts as absent, so the dialog falls back to the formatted address.
        val initialName = if (label.isNullOrBlank()) null else label
        val result = showRenameDialog(activity, initialName, formattedAddress)
        // an unchanged address suggestion yields an empty name
        val finalResult = when (result) {
            is Result.Success -> result.data.let { option ->
                val value = option.getOrNull()
                // The comparison is exact against the formatted text, so any edit keeps the typed
                // value. Error results and absent values pass through untouched.
                return@let if (value != null && value == formattedAddress) {
                    Result.Success(Option.Some(""))
                } else {
                    result
                }
            }

            else -> result
        }
        return finalResult
    }

    /**
     * Cancelling resumes with Result.Error rather than throwing, so callers see cancellation as an
     * ordinary failed result.
     */
    private class RenameCancelListener(
        private val keyboardHelper: KeyboardHelper,
        private val binding: InputDialogBinding,
        private val dialog: AlertDialog,
        private val continuation: Continuation<Result<Option<String>>>,
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            keyboardHelper.hideKeyboard(binding.editText)
            dialog.dismiss()
            continuation.resumeWithValue(
                Result.Error(Exception("Adding was canceled"))
            )
        }
    }

    /**
     * Resumes with whatever text the field holds, converted by optionOf.
     */
    private class RenameConfirmListener(
        private val keyboardHelper: KeyboardHelper,
        private val binding: InputDialogBinding,
        private val dialog: AlertDialog,
        private val continuation: Continuation<Result<Option<String>>>,
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            keyboardHelper.hideKeyboard(binding.editText)
            dialog.dismiss()
            continuation.resumeWithValue(
                Result.Success(binding.editText.text.toString().optionOf())
            )
        }
    }

    /**
     * The dialog is built with setCancelable(false), so back presses and outside taps do not close
     * it. That leaves the two button listeners as the shown ways the suspended call resumes.
     */
    private suspend fun showRenameDialog(
        activity: SystemBarActivity,
        initialTitle: String?,
        address: String?,
    ): Result<Option<String>> = suspendCoroutine { continuation ->
        val keyboardHelper = KeyboardHelper(activity)
        val binding = InputDialogBinding.inflate(LayoutInflater.from(activity), null, false)
        val builder = activity.alert {
            setMessageResource(R.string.favorite_rename)
            setView(binding.root)
            setCancelable(false)
        }
        val alert = builder.build()

        // The label takes precedence, and otherwise the field is pre-filled with the formatted
        // address.
        binding.editText.setText(initialTitle ?: address)
        binding.positiveButton.setOnClickListener(
            RenameConfirmListener(keyboardHelper, binding, alert, continuation),
        )
        binding.negativeButton.setOnClickListener(
            RenameCancelListener(keyboardHelper, binding, alert, continuation)
        )

        // The soft input mode is set before show so the keyboard opens together with the dialog.
        alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alert.show()
        keyboardHelper.showKeyboard(binding.editText)
        // Puts the cursor at the start of the pre-filled text.
        binding.editText.setSelection(0)

        // Runs right after the dialog is shown, while the coroutine is still suspended waiting for
        // a button.
        sdkTagManager.track(
            TrackingScreen.FAVORITES_RENAME_VIEW.value,
            FavoriteRenameTracking,
        )
    }



}
