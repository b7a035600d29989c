package app.ticket.binding

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import app.sav2.ContactUsSource
import app.ticketing.error.TicketingError
import com.`is`.android.R
import com.`is`.android.billetique.nfc.models.ressources.MessageType

/**
 * The contact-us links of the ticketing screens, and the texts of a ticketing error.
 */
object ContactUsUrlBuilder {

    /** The contact-us page for [contactUsSource]: the contact-us address, told which page it is opened for. */
    fun buildUrl(context: Context, contactUsSource: ContactUsSource): String =
        Uri.parse(context.getString(R.string.contact_us_url)).buildUpon()
            .appendQueryParameter("source", contactUsSource.name.lowercase())
            .build()
            .toString()

    /**
     * The text of [error] at [length]: the string named after its displayed cause, else after its
     * error code (`error_<code>`, `error_<code>_short`, `error_<code>_retry`, `error_<code>_cancel`), else the generic
     * ticketing text of that length.
     */
    @StringRes
    fun message(context: Context, error: TicketingError, length: MessageType): Int {
        val suffix = when (length) {
            MessageType.SHORT -> "_short"
            MessageType.RETRY -> "_retry"
            MessageType.CANCEL -> "_cancel"
            MessageType.LONG -> ""
        }
        return listOf(error.displayCause, error.error)
            .map { context.resources.getIdentifier("error_${it.lowercase()}$suffix", "string", context.packageName) }
            .firstOrNull { it != 0 }
            ?: when (length) {
                MessageType.SHORT -> R.string.ticketing_generic_error_title
                MessageType.RETRY -> R.string.common_button_retry
                MessageType.CANCEL -> R.string.common_button_cancel
                else -> R.string.ticketing_generic_error_description
            }
    }
}

/** Opens the contact-us page (no particular source) in the browser. */
fun openContactPage(context: Context) {
    context.startActivity(
        android.content.Intent(
            android.content.Intent.ACTION_VIEW,
            Uri.parse(ContactUsUrlBuilder.buildUrl(context, ContactUsSource.UNKNOWN))
        )
    )
}
