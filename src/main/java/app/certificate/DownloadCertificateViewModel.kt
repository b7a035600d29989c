/*
 * Drives a certificate download for a chosen year or month range. selectPeriod records the period,
 * and downloadFile turns it into start and end dates and a file label. downloadFile then calls
 * DownloadCertificateUseCase on dispatcherProvider.computation and publishes Loading, then Loaded,
 * NoPurchasesFound or Error. Every change goes through mutableState.update, and state exposes the
 * flow read-only. yearMonths and yearStarts are computed once at construction as candidate period
 * starts.
 */
package app.certificate

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.certificate.DownloadCertificateState.CertificateState
import app.certificate.DownloadCertificateState.Period
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.isNetworkError
import purchasehistory2.DownloadCertificateUseCase
import app.resources.R
import app.ticketing.error.SessionException
import app.util.CalendarUnit
import app.util.addCalendarField
import app.util.formatWithPattern
import app.util.maxDayOfMonth
import app.util.setCalendarField
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

internal class DownloadCertificateViewModel(
    private val downloadCertificate: DownloadCertificateUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {

    private val mutableState = MutableStateFlow(DownloadCertificateState())
    val state = mutableState.asStateFlow()

    companion object {}

    /**
     * Twenty-four first-of-month dates, oldest first: index 0 is 23 months back and index 23 is
     * the current month.
     */
    val yearMonths = (0..23).map {
        Date().addCalendarField(CalendarUnit.MONTH, it - 23).setCalendarField(CalendarUnit.DATE, 1)
    }.toImmutableList()

    /**
     * First days of January for the current year (index 0) and the previous year (index 1).
     */
    val yearStarts = (0..1).map { year ->
        Date()
            .addCalendarField(CalendarUnit.YEAR, -year)
            .setCalendarField(CalendarUnit.MONTH, 0)
            .setCalendarField(CalendarUnit.DATE, 1)
    }.toImmutableList()

    fun downloadFile(activity: Activity, context: Context) {
        // An incomplete period returns before anything changes, so the !! reads below cannot fail.
        if (!isPeriodComplete(mutableState.value.selectedPeriod)) {
            return
        }
        // hasPermission turns true together with Loading; only clearPeriod sets it back to false.
        mutableState.update {
            it.copy(certificateState = CertificateState.Loading, hasPermission = true)
        }
        val peroidStart = when (mutableState.value.selectedPeriod) {
            is Period.Annual -> (mutableState.value.selectedPeriod as Period.Annual).year!!
            is Period.Monthly -> (mutableState.value.selectedPeriod as Period.Monthly).startDate!!
        }
        // Annual periods end on December 31 of the chosen year; monthly periods end on the last
        // day of the end date's month, e.g. an end date in April becomes April 30.
        val peroidEnd = when (mutableState.value.selectedPeriod) {
            is Period.Annual -> ((mutableState.value.selectedPeriod as Period.Annual).year!!).setCalendarField(CalendarUnit.MONTH, 11).setCalendarField(CalendarUnit.DATE, 31)
            is Period.Monthly -> ((mutableState.value.selectedPeriod as Period.Monthly).endDate!!).let { endDate ->
                endDate.setCalendarField(CalendarUnit.DATE, endDate.maxDayOfMonth())
            }
        }

        // Launched in viewModelScope, so the call is cancelled with the view model; the label is
        // built from the state as read when the coroutine runs.
        viewModelScope.launch(dispatcherProvider.computation) {
            val result = downloadCertificate.downloadCertificate(
                activity,
                context,
                formatPeriodLabel(context, mutableState.value.selectedPeriod),
                peroidStart,
                peroidEnd
            )
            when (result) {
                is Result.Success -> mutableState.update {
                    it.copy(certificateState = CertificateState.Loaded(uri = result.data))
                }
                is Result.Error -> {
                    // A SessionException is reported as no purchases found rather than as an
                    // error; any other failure becomes Error, flagged when the exception counts as
                    // a network error.
                    val errorState = if (result.exception is SessionException) {
                        CertificateState.NoPurchasesFound
                    } else {
                        CertificateState.Error(isNoNetwork = result.exception.isNetworkError())
                    }
                    mutableState.update {
                        it.copy(certificateState = errorState)
                    }
                }
            }
        }
    }

    /**
     * The year is formatted as yyyy for annual periods, and the start and end as MMMM yyyy for
     * monthly ones; a null date gives an empty string in the title.
     */
    private fun formatPeriodLabel(context: Context, selectedPeriod: Period): String {
        return when (selectedPeriod) {
            is Period.Annual -> context.getString(
                R.string.purchase_history_full_year_certificate_file_title,
                selectedPeriod.year?.formatWithPattern("yyyy").orEmpty()
            )
            is Period.Monthly -> context.getString(
                R.string.purchase_history_monthly_certificate_file_title,
                selectedPeriod.startDate?.formatWithPattern("MMMM yyyy").orEmpty(),
                selectedPeriod.endDate?.formatWithPattern("MMMM yyyy").orEmpty()
            )
        }
    }

    /**
     * Only the certificate result is cleared; the selected period and the other flags stay.
     */
    fun resetDownload() {
        mutableState.update {
            it.copy(certificateState = CertificateState.NotLoaded)
        }
    }

    private fun isPeriodComplete(period: Period): Boolean {
        return when (period) {
            is Period.Annual -> period.year != null
            is Period.Monthly -> period.startDate != null && period.endDate != null
        }
    }

    fun selectPeriod(period: Period) {
        mutableState.update {
            // Builds a fresh default state instead of copying, so an earlier certificate result
            // and hasPermission are dropped; formValid records whether the new period has all its
            // dates.
            DownloadCertificateState(
                selectedPeriod = period,
                formValid = isPeriodComplete(period)
            )
        }
    }

    /**
     * Only hasPermission is reset; the selected period and certificate state are kept.
     */
    fun clearPeriod() {
        mutableState.update {
            it.copy(hasPermission = false)
        }
    }
}
