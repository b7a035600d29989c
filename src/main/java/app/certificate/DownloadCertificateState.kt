/*
 * Immutable screen state for the certificate download. It holds the chosen period, which is either
 * monthly with a date range or annual with a year, along with the form validity and the loading
 * outcome.
 */
package app.certificate

import android.net.Uri
import java.util.Date

data class DownloadCertificateState(
    val selectedPeriod: Period = Period.Monthly(),
    val certificateState: CertificateState = CertificateState.NotLoaded,
    val formValid: Boolean = false,
    val hasPermission: Boolean? = null,
) {

    sealed interface Period {
        data class Monthly(
            val startDate: Date? = null,
            val endDate: Date? = null,
        ) : Period

        data class Annual(
            val year: Date? = null,
        ) : Period
    }

    sealed interface CertificateState {
        data object NotLoaded : CertificateState
        data object Loading : CertificateState
        data object NoPurchasesFound : CertificateState
        /**
         * isNoNetwork separates connectivity failures from other errors.
         */
        data class Error(val isNoNetwork: Boolean) : CertificateState
        /**
         * Carries the Uri of the saved file, which the fragment opens as a PDF.
         */
        data class Loaded(val uri: Uri) : CertificateState
    }
}
