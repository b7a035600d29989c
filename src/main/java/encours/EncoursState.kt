/*
 * Holds one immutable snapshot of a period screen: the displayed date with navigation and
 * month-mode flags, the week bounds, journey totals and alerts, plus the references and progress
 * flags for two document downloads, updated through copy().
 */
package encours

import app.alerts.model.AlertItem
import java.util.Calendar
import java.util.Date

data class EncoursState(
    val currentDate: Calendar,
    val isCurrentMonth: Boolean,
    val hideNext: Boolean,
    val hidePrevious: Boolean,
    val firstDayOfWeek: Date,
    val lastDayOfWeek: Date,
    val fold: Boolean,
    val unconsultedDocuments: Boolean,
    val monthMode: Boolean,
    val journeysNumber: Int,
    val journeysCost: Int,
    val cappingAmount: Int,
    val totalAmount: Int,
    val alert: List<AlertItem.ThresholdAlert>,
    val periodInvoiceReference: String? = null,
    val periodProofId: String? = null,
    val isBillDownloading: Boolean = false,
    val isBillDownloaded: Boolean = false,
    val isRaldaRiaDownloading: Boolean = false,
    val isRaldaRiaDownloaded: Boolean = false,
)
