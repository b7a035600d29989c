package app.invoice.contest

import android.content.Context
import androidx.annotation.StringRes
import app.resources3.R
import app.ui.component.TextProvider

/**
 * The reasons a bill can be contested for, offered in this order on the contest screen, each shown
 * by its text.
 */
enum class LineDirection(@StringRes private val textRes: Int) : TextProvider {
    TRAJETS(R.string.invoice_contest_reason_trips),
    MONTANT_GLOBAL(R.string.invoice_contest_reason_total_amount),
    PRELEVEMENTS(R.string.invoice_contest_reason_direct_debits);

    override fun getText(context: Context): String = context.getString(textRes)
}
